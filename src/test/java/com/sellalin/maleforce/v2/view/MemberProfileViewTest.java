/*
 * Drives the member profile screen under Robolectric against a local AppServer that is started
 * before each test and stopped after it. Every test signs alex in by writing a saved login file,
 * runs the launcher to the dashboard, loads the nearby members list through RequestManager, and
 * opens ben's profile with the dashboard's own openMemberProfile. Each test then clicks the
 * profile's controls and checks both the screen and MemberActionsModule's records. The
 * SessionManager singleton is cleared in setUp so that no login state carries over from an earlier
 * test. Requests complete asynchronously, so checks poll through StartupTest.await.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.controller.UsersParser;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.appserver.AppServer;
import standin.appserver.MediaModule;
import standin.appserver.MemberActionsModule;
import standin.appserver.Users;
import standin.appserver.Xml;

/** A member's profile (A09) and the actions on it (A10), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileViewTest {

	private AppServer server;
	private MemberActionsModule actions;
	/**
	 * In every test alex is the member who is signed in, and ben is the member whose profile is
	 * shown.
	 */
	private Users.User alex;
	private Users.User ben;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// Lets tests read the hotlists, blocks and matches that the app's requests record on the
		// server.
		actions = server.module(MemberActionsModule.class);
		// Clears the process-wide session so the app reads the login written by dashboard(), not
		// state from an earlier test.
		SessionManager.clearInstance();
		alex = server.users.byNickname("alex");
		ben = server.users.byNickname("ben");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The start with alex's saved login, up to the dashboard. */
	private DashboardView dashboard() throws Exception {
		LoginModel login = new LoginModel();
		// signIn gives the token that the app's requests carry, so the server accepts them as
		// alex's.
		login.setLoginToken(server.users.signIn(alex));
		login.setLoginStatus(1);
		UserModel user = new UserModel();
		// The id must match the server's user, since hotlist and match records on the server are
		// keyed by alex.id.
		user.setId(alex.id);
		user.setProfileName(alex.nickname);
		login.setUserModel(user);
		// Saved under LoginModel.LOGIN_DATA in the app's private files, where the launcher finds a
		// saved login.
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The launcher first starts another activity. Answering that activity with RESULT_CANCELED
		// lets the launcher go on, and the next started intent is the dashboard's.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		return Robolectric.buildActivity(DashboardView.class, shadowOf(launcher).getNextStartedActivity()).setup()
				.get();
	}

	/** The nearby members (users/1/) as the gallery loads them. */
	private static MemberModel nearby(Activity screen) throws Exception {
		// Reset first so the model holds only this request's users and not those of an earlier
		// load.
		MaleforceModel.getModel().getMemberModel().reset();
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals but must still set the flag.
		boolean[] loaded = new boolean[1];
		RequestManager.getInstance().sendRequest(screen, new ResultListener() {
			@Override
			public void onResult(String url) {
				loaded[0] = true;
			}

			@Override
			public void onError(String url, Exception e) {
			}
		}, "users/1/", new UsersParser());
		await(() -> loaded[0]);
		return MaleforceModel.getModel().getMemberModel();
	}

	/**
	 * Scans the list linearly, casting each entry to UserModel. It returns null when no entry has
	 * the id, which the block test relies on.
	 */
	private static UserModel find(MemberModel members, int id) {
		for (Object u : members.getUsers()) {
			if (((UserModel) u).getId() == id) {
				return (UserModel) u;
			}
		}
		return null;
	}

	/** Ben's profile opened from the nearby members list, as the lists open it. */
	private MemberProfileView bensProfile() throws Exception {
		DashboardView dashboard = dashboard();
		MemberModel members = nearby(dashboard);
		// Passes the whole list as well as ben's entry, in the same way the app's lists open a
		// profile.
		dashboard.openMemberProfile(find(members, ben.id), members);
		return Robolectric.buildActivity(MemberProfileView.class, shadowOf(dashboard).getNextStartedActivity())
				.setup().get();
	}

	private static String text(MemberProfileView profile, int id) {
		// The profile's detail fields live inside its current scroll view, so the lookup starts
		// there and not at the activity root.
		return ((TextView) profile.getCurrentScrollView().findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsTheServersUser() throws Exception {
		MemberProfileView profile = bensProfile();

		assertEquals(ben.nickname, ((TextView) profile.findViewById(R.id.user_profile_title)).getText().toString());
		assertEquals(ben.get("age"), text(profile, R.id.age_text));
		assertEquals(ben.get("build"), text(profile, R.id.build_text));
		assertEquals(ben.get("facial_hair"), text(profile, R.id.facial_hair_text));
		// The avatar comes from the server's media files.
		await(() -> FileObjectCache.getInstance().loadBitmap(profile.photoUrl) != null);
		assertEquals(64, FileObjectCache.getInstance().loadBitmap(profile.photoUrl).getWidth());
		// Ben is a VIP: his bar opens the VIP info.
		profile.findViewById(R.id.premium_bar).performClick();
		assertEquals(PremiumMemberInfoView.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void videoButtonPlaysTheMembersUploadedVideo() throws Exception {
		byte[] clip = "ben's video".getBytes();
		// Stored under ben's id before the profile opens, so the profile's data includes this
		// video.
		server.module(MediaModule.class).store(ben.id, "video", "mp4", clip);
		MemberProfileView profile = bensProfile();
		profile.getCurrentScrollView().findViewById(R.id.video_button).performClick();
		String url = shadowOf(profile).getNextStartedActivity().getStringExtra("VIDEO_URL");
		// The VIDEO_URL extra starts with Xml.MEDIA. Stripping that prefix leaves the path that
		// MediaTest.served reads back, and its bytes must equal the stored clip exactly.
		assertArrayEquals(clip, MediaTest.served(url.substring(Xml.MEDIA.length())));
	}

	@Test
	public void photoAlbumShowsTheMembersPhotosAndOpensThemFullScreen() throws Exception {
		MemberProfileView profile = bensProfile();

		profile.getCurrentScrollView().findViewById(R.id.avatar_image).performClick();
		PhotoAlbumView album = Robolectric.buildActivity(PhotoAlbumView.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		// The main photo and the gallery's one, both downloaded from the server.
		assertEquals(2, album.photoUrls.size());
		await(() -> album.bitmapCache.size() == 2);

		album.findViewById(R.id.zoom_btn).performClick();
		PhotosFullScreenView full = Robolectric.buildActivity(PhotosFullScreenView.class,
				shadowOf(album).getNextStartedActivity()).setup().get();
		// For example, with ben.id 7 the first full-screen URL must end in "7_0_extra_large.png".
		assertTrue(full.photoUrls.get(0).toString().endsWith(ben.id + "_0_extra_large.png"));
		await(() -> full.bitmapCache.size() == 2);
		assertEquals(128, full.getCachedBitmap(full.photoUrls.get(0).toString()).getWidth());
	}

	@Test
	public void hotlistAddThenRemoveToastsAndChangesTheServersHotlist() throws Exception {
		MemberProfileView profile = bensProfile();

		// Ben is not yet on the hotlist, so this first click adds him without asking for
		// confirmation.
		profile.findViewById(R.id.hotlist_btn).performClick();
		await(() -> profile.getString(R.string.added_to_hotlist).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(java.util.Arrays.asList(ben.id), actions.hotlist(alex.id));
		// The local login model's hotlist holds longs, so the int id is widened before contains().
		assertTrue(SessionManager.getInstance().getLoginModel().getHotlist().contains((long) ben.id));

		profile.findViewById(R.id.hotlist_btn).performClick();
		// Removing him asks for confirmation, and only the positive button sends the request.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> profile.getString(R.string.removed_from_hotlist).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(actions.hotlist(alex.id).isEmpty());
		assertFalse(SessionManager.getInstance().getLoginModel().getHotlist().contains((long) ben.id));
	}

	@Test
	public void blockClosesTheScreenAndTheUserIsGoneFromTheServersLists() throws Exception {
		MemberProfileView profile = bensProfile();
		// Ben goes on the hotlist first, so the test can show that blocking also takes him off it.
		profile.findViewById(R.id.hotlist_btn).performClick();
		await(() -> actions.hotlist(alex.id).contains(ben.id));

		profile.findViewById(R.id.block_btn).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Blocking finishes the profile screen, so the screen's finishing state is what the test
		// waits on.
		await(profile::isFinishing);
		assertEquals(profile.getString(R.string.user_blocked), ShadowToast.getTextOfLatestToast());
		assertTrue(actions.blocks(alex.id, ben.id));
		assertFalse(actions.hotlist(alex.id).contains(ben.id));
		// nearby() reloads users/1/ from the server, so a null result means the server no longer
		// lists ben for alex.
		assertNull(find(nearby(profile), ben.id));
	}

	@Test
	public void meetVoteReachesTheServerAndHighlightsTheChoice() throws Exception {
		MemberProfileView profile = bensProfile();
		// Ben said yes to alex already: alex's yes makes them a match.
		server.users.signIn(ben);
		// The request is sent over plain HTTP as ben, recording type 3 for alex on the server
		// before alex votes.
		new java.net.URL("http://127.0.0.1:" + AppServer.PORT + "/app/r/en/f/" + ben.token
				+ "/edit_profile/matches/set?mem_id=" + alex.id + "&type=3").openStream().close();

		profile.getCurrentScrollView().findViewById(R.id.meet_yes_btn).performClick();
		await(() -> profile.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(actions.matches(alex.id).get(ben.id));
		// meetSelection holds the id of the highlighted vote button.
		assertEquals(R.id.meet_yes_btn, profile.meetSelection);
		// loadMeetUsers reads alex's stored meet choices, and the entry for ben must be 3, the
		// same type as ben's earlier vote.
		assertEquals(3, profile.loadMeetUsers(alex.id).getUserSelection((long) ben.id));
	}
}
