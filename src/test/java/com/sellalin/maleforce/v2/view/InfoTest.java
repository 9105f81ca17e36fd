/*
 * Drives the info, help, call charges, change log and share screens, and the tips dialog, through
 * Robolectric against an AppServer started for each test and stopped after it. Each info-screen
 * test reaches InfoView the same way: startup to the dashboard, a click on its menu item 2, then
 * building InfoView from the intent that click started. Rows are checked by asking the list's
 * adapter to bind a view at a position and walking up from a child to that row, testing visibility
 * at each step. The tip test works on the dashboard itself and compares the latest dialog before
 * and after each showTip call.
 */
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
		// Paired with stop in tearDown, so each test starts from a freshly started server.
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static InfoView openInfo() throws InterruptedException {
		DashboardView dashboard = StartupTest.startToDashboard();
		// The click is expected to start InfoView; its intent is taken from the shadow so the
		// screen is built with the same extras the dashboard set.
		shadowOf(dashboard).clickMenuItem(2);
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		return Robolectric.buildActivity(InfoView.class, next).setup().get();
	}

	/** The info row at a position, as the list binds it. */
	private static android.view.View row(InfoView info, int position) {
		ListView list = info.getListView();
		// A null convertView makes the adapter inflate and bind a new row on every call rather
		// than reuse one.
		return list.getAdapter().getView(position, null, list);
	}

	/** Whether a bound row shows this view: it and each parent up to the row are visible. */
	private static boolean shown(android.view.View view, android.view.View row) {
		// Precondition: view is row or lies inside it, because the walk stops only on reaching row
		// or at the first view that is not VISIBLE.
		for (android.view.View v = view; ; v = (android.view.View) v.getParent()) {
			// Tested before the identity check, so an invisible row counts as not shown too.
			if (v.getVisibility() != android.view.View.VISIBLE) return false;
			if (v == row) return true;
		}
	}

	@Test
	public void infoAndHelpRowsShowTheirTexts() throws Exception {
		InfoView info = openInfo();
		// InfoView's adapter is expected to bind the tips row at position 1, a text paragraph at 2
		// and the box with the feedback button at 0.
		android.view.View tips = row(info, 1);
		assertTrue(shown(tips.findViewById(R.id.info_dating_text), tips));
		android.view.View para = row(info, 2);
		TextView text = para.findViewById(R.id.info_text);
		assertTrue(shown(text, para));
		assertEquals(info.getString(R.string.info_para2), text.getText().toString());
		android.view.View box = row(info, 0);
		assertTrue(shown(box.findViewById(R.id.feedback_button), box));

		row(info, 4).findViewById(R.id.info_button).performClick();
		HelpView help = StartupTest.open(info, HelpView.class, 17);
		ListView list = help.getListView();
		android.view.View first = list.getAdapter().getView(0, null, list);
		assertTrue(shown(first.findViewById(R.id.info_text), first));
		// The first help row must show the first entry of the help_text array.
		assertEquals(help.getResources().getTextArray(R.array.help_text)[0].toString(),
				((TextView) first.findViewById(R.id.info_text)).getText().toString());
	}

	@Test
	public void callChargesJoinTheNetworksTariffs() throws Exception {
		InfoView info = openInfo();
		row(info, 5).findViewById(R.id.info_button).performClick();
		CallChargesView charges = StartupTest.open(info, CallChargesView.class, 18);
		ListView list = charges.getListView();
		TextView tariffs = list.getAdapter().getView(4, null, list).findViewById(R.id.info_text);
		// Any network's main number and premium-rate prefix, as the server serves them
		assertEquals("35p/min. Numbers starting +4412345 are premium rate. ", tariffs.getText().toString());
	}

	@Test
	public void changeLogListsTheServersAnnouncements() throws Exception {
		// Announced before the info screen opens, so the change log request that follows already
		// includes it.
		server.module(ChangeLogModule.class).announce("Version 2.2", "Voice clips in messages");
		InfoView info = openInfo();
		// The change log button is the last row.
		row(info, info.getListView().getAdapter().getCount() - 1).findViewById(R.id.info_button).performClick();
		ChangeLogView log = StartupTest.open(info, ChangeLogView.class, 31);
		// The list may have no adapter until the log has loaded, so the count is read only after
		// one is set.
		await(() -> log.getListView().getAdapter() != null);

		ListAdapter rows = log.getListView().getAdapter();
		// One announcement is added here; the newly announced one is expected at position 0.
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
		// The subject only has to begin with share_subject; anything after it is left open by this
		// test.
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(info.getString(R.string.share_subject)));
	}

	private static Dialog tip(BaseView screen) {
		// getLatestDialog keeps returning the earlier dialog when nothing new is shown, so
		// comparing identities tells whether showTip opened one, and null means it did not.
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
		// OK with the box unticked closes the dialog but leaves the tip on, so the next call shows
		// it again.
		dialog.findViewById(R.id.tips_ok_button).performClick();
		dialog = tip(screen);
		assertNotSame(null, dialog);

		((CheckBox) dialog.findViewById(R.id.tips_check_box)).setChecked(true);
		dialog.findViewById(R.id.tips_ok_button).performClick();
		assertSame(null, tip(screen));

		// Clearing the "TipsUtil" preferences drops the don't-show-again record, so the final null
		// must come from the tips.disable preference alone.
		screen.getSharedPreferences("TipsUtil", 0).edit().clear().commit();
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("tips.disable", true).commit();
		assertSame(null, tip(screen));
	}
}
