/*
 * Application subclass that starts ACRA crash reporting, which shows crash_report_text as a toast
 * when a crash is reported.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_report_text)
public class MaleforceCrashReporter extends Application {

    @Override
    public void onCreate() {
	 // ACRA is started before super.onCreate() so that its crash handler is installed as early as
	 // possible.
	 ACRA.init(this);
	 super.onCreate();
    }

}
