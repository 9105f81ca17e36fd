package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.appserver.AppServer;
import standin.appserver.ChangeLogModule;

/** Info, change log and share (A38) from the dashboard's about menu; the tips dialog (A39). */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static InfoView openInfo() throws InterruptedException {
		DashboardView dashboard = StartupTest.startToDashboard();
		shadowOf(dashboard).clickMenuItem(2);
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		return Robolectric.buildActivity(InfoView.class, next).setup().get();
	}

	/** The info row at a position, as the list binds it. */
	private static android.view.View row(InfoView info, int position) {
		ListView list = info.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void changeLogListsTheServersAnnouncements() throws Exception {
		server.module(ChangeLogModule.class).announce("Version 2.2", "Voice clips in messages");
		InfoView info = openInfo();
		// The change log button is the last row.
		row(info, info.getListView().getAdapter().getCount() - 1).findViewById(R.id.info_button).performClick();
		ChangeLogView log = StartupTest.open(info, ChangeLogView.class, 31);
		await(() -> log.getListView().getAdapter() != null);

		ListAdapter rows = log.getListView().getAdapter();
		assertEquals(3, rows.getCount());
		android.view.View first = rows.getView(0, null, log.getListView());
		assertEquals("Version 2.2", ((TextView) first.findViewById(R.id.log_title)).getText().toString());
		assertEquals("Voice clips in messages",
				((TextView) first.findViewById(R.id.log_description)).getText().toString());
	}

	@Test
	public void shareStartsAChooserWithTheAppsText() throws Exception {
		InfoView info = openInfo();
		row(info, 0).findViewById(R.id.share_button).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(info.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(info.getString(R.string.share_subject)));
	}

	private static Dialog tip(BaseView screen) {
		Dialog before = ShadowDialog.getLatestDialog();
		screen.showTip("GalleryTip", false);
		Dialog shown = ShadowDialog.getLatestDialog();
		return shown == before ? null : shown;
	}

	@Test
	public void tipShowsUntilDontShowAgainAndNotWhenTipsAreOff() throws Exception {
		DashboardView screen = StartupTest.startToDashboard();
		Dialog dialog = tip(screen);
		assertEquals(screen.getString(R.string.gallery_tip_title),
				((TextView) dialog.findViewById(R.id.tips_title)).getText().toString());
		dialog.findViewById(R.id.tips_ok_button).performClick();
		dialog = tip(screen);
		assertNotSame(null, dialog);

		((CheckBox) dialog.findViewById(R.id.tips_check_box)).setChecked(true);
		dialog.findViewById(R.id.tips_ok_button).performClick();
		assertSame(null, tip(screen));

		screen.getSharedPreferences("TipsUtil", 0).edit().clear().commit();
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("tips.disable", true).commit();
		assertSame(null, tip(screen));
	}
}
