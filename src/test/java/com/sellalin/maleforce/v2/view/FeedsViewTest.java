/*
 * Seeds members on a local AppServer with dated shouts, videos and voice clips, then opens each
 * feed the way a user would from the launcher. It reads member names straight from the list
 * adapter. open does the navigation, post seeds the data, and waitFor polls the main looper until
 * a condition holds or ten seconds pass.
 */
package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellalin.maleforce.model.SessionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.appserver.AppServer;
import standin.appserver.MemberActionsModule;
import standin.appserver.Users;
import standin.appserver.Xml;

/** The activity feeds (A08): latest shouts, videos and voice clips, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedsViewTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SessionManager.clearInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * idleFor also advances the main looper's clock by 20 ms, so work posted with a delay runs
	 * too. The final assert fails the test on timeout.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** The start, the dashboard's activity button (shouts) and, for videos or voice, that screen's tab. */
	private <T extends BaseListView> T open(Class<T> type, int screen) {
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		DashboardView dashboard = Robolectric.buildActivity(DashboardView.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		dashboard.findViewById(R.id.activity_btn).performClick();
		Intent feed = shadowOf(dashboard).getNextStartedActivity();
		// The activity button opens screen 3, the shouts feed. Other feeds are reached by
		// returning that screen's number as DESIRED_VIEW, which the dashboard turns into a new
		// start.
		if (screen != 3) {
			shadowOf(dashboard).receiveResult(feed, Activity.RESULT_OK, new Intent().putExtra("DESIRED_VIEW", screen));
			feed = shadowOf(dashboard).getNextStartedActivity();
		}
		assertEquals(type.getName(), feed.getComponent().getClassName());
		return Robolectric.buildActivity(type, feed).setup().get();
	}

	private static View row(BaseListView view, int position) {
		ListView list = view.getListView();
		// Builds a fresh row from the adapter with no recycled view, so any position can be read
		// whether or not it is laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> names(BaseListView view) {
		List<String> out = new ArrayList<String>();
		ListView list = view.getListView();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View r = row(view, i);
			// A row showing more_button_layout is the footer that loads the next page; it has no
			// member name, so it is skipped.
			if (r.findViewById(R.id.more_button_layout).getVisibility() != View.VISIBLE) {
				out.add(((TextView) r.findViewById(R.id.profile_name)).getText().toString());
			}
		}
		return out;
	}

	/** Gives the members their shout, video and voice clip dated in the given order, newest first. */
	private void post(String element, String... newestFirst) {
		for (int i = 0; i < newestFirst.length; i++) {
			// Index 0 gets 2030-01-09 and each later index a day earlier, so the order given is
			// newest first. More than nine names would produce day 00.
			String date = "2030-01-0" + (9 - i) + " 12:00:00";
			// The path attribute is the item's index, which the video check uses to find the
			// stored file.
			server.users.byNickname(newestFirst[i]).children.put(element, "<" + element + " date=\"" + date
					+ "\" path=\"" + i + "\">Shout " + i + "</" + element + ">");
		}
	}

	@Test
	public void eachFeedListsTheServersItemsNewestFirst() throws Exception {
		post("shout", "carl", "alex", "dan", "ben");
		post("video", "dan", "ben", "alex", "carl");
		byte[] clip = "ben's video".getBytes();
		// ben is index 1 in the video order, so his clip's path is 1 and his file is videos/1.
		server.module(MemberActionsModule.class).putFile("videos/1", clip);
		post("audio", "ben", "carl", "dan", "alex");

		UserShoutsView shouts = open(UserShoutsView.class, 3);
		waitFor(() -> names(shouts).size() == 4);
		assertEquals(Arrays.asList("carl", "alex", "dan", "ben"), names(shouts));
		// Shout text is shown wrapped in double quotes.
		assertEquals("\"Shout 0\"", ((TextView) row(shouts, 0).findViewById(R.id.shout)).getText().toString());

		UserVideoView videos = open(UserVideoView.class, 4);
		waitFor(() -> names(videos).size() == 4);
		assertEquals(Arrays.asList("dan", "ben", "alex", "carl"), names(videos));
		// Its avatar plays the member's video.
		row(videos, 1).findViewById(R.id.avatar).performClick();
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(videos.getPackageName() + ".VideoPlaybackView", play.getComponent().getClassName());
		// VIDEO_URL is the server's media prefix plus the file path; stripping the prefix and
		// fetching that path must return ben's bytes.
		assertArrayEquals(clip, MediaTest.served(play.getStringExtra("VIDEO_URL").substring(Xml.MEDIA.length())));

		UserVoiceView voice = open(UserVoiceView.class, 5);
		waitFor(() -> names(voice).size() == 4);
		assertEquals(Arrays.asList("ben", "carl", "dan", "alex"), names(voice));
	}

	@Test
	public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
		for (int i = 0; i < 20; i++) {
			Users.User u = server.users.add("member" + i, "secret");
			// Seconds 10 to 29 make member19 the newest.
			u.children.put("shout", "<shout date=\"2029-01-01 00:00:" + (10 + i) + "\">Hi</shout>");
		}
		UserShoutsView shouts = open(UserShoutsView.class, 3);
		waitFor(() -> names(shouts).size() == 16);
		// The footer row shows while more members are on the server.
		assertEquals(17, shouts.getListView().getAdapter().getCount());

		// Selecting position 16, the footer row, brings the list's end into view, which requests
		// the next page.
		shouts.getListView().setSelection(16);
		waitFor(() -> names(shouts).size() == 24);
		assertEquals("member19", names(shouts).get(0));
		// With no footer left, the row count equals the 24 names, so no more pages remain.
		assertEquals(24, shouts.getListView().getAdapter().getCount());
	}

	@Test
	public void aVoiceClipStartsPlaying() throws Exception {
		// Gives every data source 500 ms of media and no preparation delay, so the shadow player
		// can prepare any clip URL it is handed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		UserVoiceView voice = open(UserVoiceView.class, 5);
		waitFor(() -> names(voice).size() == 4);

		View play = row(voice, 0).findViewById(R.id.play_icon);
		play.performClick();
		waitFor(() -> voice.mediaPlayer.isPlaying());
		assertEquals(0, voice.playingPosition);
		assertEquals(play, voice.playingButton);
	}
}
