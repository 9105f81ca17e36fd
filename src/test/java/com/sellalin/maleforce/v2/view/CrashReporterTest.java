package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

	/**
	 * The reporter is the handler of uncaught exceptions. Its uncaughtException ends the process (System.exit) after
	 * the toast, which would end the test JVM, so the test runs the same report step, handleException.
	 */
	@Test
	public void uncaughtExceptionShowsTheCrashToast() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MaleforceCrashReporter);
		assertSame(ErrorReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		ErrorReporter.getInstance().removeAllReportSenders();
		ErrorReporter.getInstance().handleException(new IllegalStateException("crash"));
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
			Thread.sleep(50);
		assertEquals(app.getString(R.string.crash_report_text), ShadowToast.getTextOfLatestToast());
	}
}
