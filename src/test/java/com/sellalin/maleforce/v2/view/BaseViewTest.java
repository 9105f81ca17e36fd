/*
 * Walks the launcher and dashboard through Robolectric's shadow activities. It clicks buttons,
 * feeds back results carrying a DESIRED_VIEW extra, and checks which screen each one starts next
 * and with what request code. startDashboard is the shared entry, with the splash cancelled. The
 * sign-out test also polls the main looper until the session on the local AppServer ends.
 */
package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.appserver.AppServer;
import standin.appserver.Users;

/** Screen routing (A01) and the dashboard (A03): its buttons, the login guard and sign out. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {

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

	private static void assertStarted(Activity from, String screen, int requestCode) {
		// Consumes the next started activity, so callers that still need its Intent peek at it
		// first.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		// Screens are matched by class name: the app's package name plus the screen's simple name.
		assertEquals(from.getPackageName() + "." + screen, started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
	}

	private static Intent desiredView(int screen) {
		return new Intent().putExtra("DESIRED_VIEW", screen);
	}

	/** MaleforceView after the splash returned, and the dashboard it opened. */
	private DashboardView startDashboard() {
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The launcher's first start is the splash; cancelling it makes the launcher start the
		// dashboard with request code 41.
		Intent splash = shadowOf(launcher).getNextStartedActivity();
		shadowOf(launcher).receiveResult(splash, Activity.RESULT_CANCELED, null);
		Intent dashboard = shadowOf(launcher).peekNextStartedActivity();
		assertStarted(launcher, "DashboardView", 41);
		return Robolectric.buildActivity(DashboardView.class, dashboard).setup().get();
	}

	@Test
	public void screensSwitchByTheirDesiredViewResult() {
		DashboardView dashboard = startDashboard();

		dashboard.findViewById(R.id.guys_btn).performClick();
		Intent gallery = shadowOf(dashboard).peekNextStartedActivity();
		assertStarted(dashboard, "UserGalleryView", 2);

		// The gallery's map tab: the dashboard opens the screen its child names.
		shadowOf(dashboard).receiveResult(gallery, Activity.RESULT_OK, desiredView(1));
		// Here a screen's request code equals its DESIRED_VIEW number: map 1, voicemail 12, chat
		// 11.
		assertStarted(dashboard, "UserMapView", 1);

		// The launcher routes the screens it opened by their result the same way.
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// A second launcher: cancelling its splash again leads to the home screen, whose result is
		// then routed.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		Intent home = shadowOf(launcher).getNextStartedActivity();
		shadowOf(launcher).receiveResult(home, Activity.RESULT_OK, desiredView(12));
		Intent voicemail = shadowOf(launcher).peekNextStartedActivity();
		assertStarted(launcher, "ChatVoicemailView", 12);
		shadowOf(launcher).receiveResult(voicemail, Activity.RESULT_OK, desiredView(11));
		assertStarted(launcher, "ChatView", 11);
	}

	@Test
	public void guardedButtonWithoutLoginOpensLoginThenTheScreen() {
		DashboardView dashboard = startDashboard();

		dashboard.findViewById(R.id.hotlist_btn).performClick();
		Intent login = shadowOf(dashboard).peekNextStartedActivity();
		// With no stored login, the hotlist button opens the login screen first, with code 28.
		assertStarted(dashboard, "LoginView", 28);

		// The login's result names screen 0, yet the hotlist (13) opens, because the dashboard
		// keeps the button's screen across the login.
		shadowOf(dashboard).receiveResult(login, Activity.RESULT_OK, desiredView(0));
		assertStarted(dashboard, "HotlistView", 13);
	}

	@Test
	public void signOutLogsOutOnTheServerAndForgetsTheLogin() throws Exception {
		Users.User alex = server.users.byNickname("alex");
		LoginModel login = new LoginModel();
		// The server issues a real token, so sign-out can be checked by the server clearing it.
		login.setLoginToken(server.users.signIn(alex));
		login.setLoginStatus(1);
		login.setUserModel(new UserModel());
		// The saved login, which MaleforceView reads at the start.
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
		DashboardView dashboard = startDashboard();
		// The launcher loaded the saved login, so the session starts signed in.
		assertTrue(SessionManager.getInstance().isLoggedIn());
		File saved = dashboard.getFileStreamPath(LoginModel.LOGIN_DATA);

		// Item 16 of the dashboard's menu raises the confirmation, whose positive button is
		// pressed next.
		shadowOf(dashboard).clickMenuItem(16);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Sign-out finishes asynchronously, so the loop idles the main looper until the session
		// ends or ten seconds pass.
		long end = System.currentTimeMillis() + 10000;
		while (SessionManager.getInstance().isLoggedIn() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The server dropped the token, the saved login file is deleted, and the dashboard starts
		// the launcher again.
		assertNull(alex.token);
		assertFalse(SessionManager.getInstance().isLoggedIn());
		assertFalse(saved.exists());
		assertEquals(MaleforceView.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}
}
