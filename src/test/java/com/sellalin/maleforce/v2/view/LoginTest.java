/*
 * Covers login, the forgotten-password dialog and registration by typing into the screens' fields,
 * clicking their buttons and waiting until the request ends. The login and register helpers wait
 * on either the screen finishing or a visible outcome, so each serves both success and failure.
 * Success paths hand the screen's result back to its caller with returnTo and then compare
 * SessionManager with the token the server issued. The session test also clears SessionManager and
 * starts again to show the login comes back from what was saved.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static com.sellalin.maleforce.v2.view.StartupTest.open;
import static com.sellalin.maleforce.v2.view.StartupTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellalin.maleforce.model.SessionManager;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.appserver.AppServer;

/** Login, forgotten password (A04) and registration (A05), from the dashboard's login button. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static LoginView openLogin() throws InterruptedException {
		DashboardView dashboard = StartupTest.startToDashboard();
		dashboard.findViewById(R.id.login_me_button).performClick();
		return open(dashboard, LoginView.class, 28);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void login(LoginView login, String name, String password) throws InterruptedException {
		type(login, R.id.login_username, name);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_button).performClick();
		// A toast reading the requesting text does not count, since it shows the request is under
		// way, not its outcome.
		await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null
				&& !login.getString(R.string.requesting).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginSuccessSavesTheSessionAndANewStartRestoresIt() throws Exception {
		DashboardView dashboard = StartupTest.startToDashboard();
		dashboard.findViewById(R.id.login_me_button).performClick();
		LoginView login = open(dashboard, LoginView.class, 28);
		login(login, "alex", "secret");
		// RESULT_OK is the result the dashboard receives through returnTo.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		returnTo(dashboard, login);
		// onResume is called by hand, and the main looper runs on for a second so work posted by
		// it finishes before the button text is read.
		dashboard.onResume();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(dashboard.getString(R.string.me),
				((TextView) dashboard.findViewById(R.id.login_me_button)).getText().toString());
		String token = server.users.byNickname("alex").token;
		assertEquals(token, SessionManager.getInstance().getLoginModel().getLoginToken());

		// Clearing the in-memory session leaves only what was saved, so the new start must restore
		// the same token.
		SessionManager.clearInstance();
		StartupTest.startToDashboard();
		assertTrue(SessionManager.getInstance().isLoggedIn());
		assertEquals(token, SessionManager.getInstance().getLoginModel().getLoginToken());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndForgottenPasswordItsAnswer() throws Exception {
		LoginView login = openLogin();
		login(login, "alex", "wrong");
		assertFalse(login.isFinishing());
		// The toast carries the server's message rather than an app string.
		assertEquals("Wrong nickname or password", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_password_incorrect).getVisibility());

		login.findViewById(R.id.forgotten_password_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.login_username)).setText("alex");
		dialog.findViewById(R.id.request_password_button).performClick();
		// ProgressDialog is an AlertDialog too, so the wait skips it and ends on the answer
		// dialog.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		assertEquals("A new password has been sent to the email address of alex",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static RegistrationView register(LoginView login, String name, String birthday)
			throws InterruptedException {
		login.findViewById(R.id.register_button).performClick();
		RegistrationView registration = open(login, RegistrationView.class, 29);
		type(registration, R.id.username, name);
		// Every registration uses the same password and an address built from the name; only the
		// birthday varies.
		type(registration, R.id.password, "secret99");
		type(registration, R.id.email_address, name + "@example.com");
		type(registration, R.id.birthday, birthday);
		registration.findViewById(R.id.create_profile_button).performClick();
		// Ends either when registration finishes, on success, or when username_error becomes
		// visible, on refusal.
		await(() -> registration.isFinishing()
				|| registration.findViewById(R.id.username_error).getVisibility() == View.VISIBLE);
		return registration;
	}

	@Test
	public void takenNameShowsTheFieldErrorAndUnderAgeBirthdayIsRefused() throws Exception {
		RegistrationView registration = register(openLogin(), "alex", "1990-3-5");
		TextView error = (TextView) registration.findViewById(R.id.username_error);
		assertEquals("The profile name alex is taken", error.getText().toString());
		// Only the name is refused: the email error stays INVISIBLE, so the address built from the
		// name is accepted.
		assertEquals(View.INVISIBLE, registration.findViewById(R.id.email_address_error).getVisibility());

		// DatePicker months start at 0, so this is 1 January seventeen years before the current
		// year, an age of at most 17 on any date.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The listener is called directly with a null picker instead of through a shown dialog.
		new BirthdayPickerListener(registration).onDateSet(null, year - 17, 0, 1);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(registration.getString(R.string.age_warning), shadowOf(warning).getMessage().toString());
		// The refused date leaves the birthday typed earlier in place.
		assertEquals("1990-3-5", ((EditText) registration.findViewById(R.id.birthday)).getText().toString());
	}

	@Test
	public void registrationSuccessLogsTheNewMemberIn() throws Exception {
		LoginView login = openLogin();
		RegistrationView registration = register(login, "newguy", "1990-3-5");
		assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
		returnTo(login, registration);
		// Once the registration result reaches it, the login screen finishes with RESULT_OK, so
		// the new member is logged in without typing a password.
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("newguy", SessionManager.getInstance().getUserModel().getProfileName());
		assertEquals(server.users.byNickname("newguy").token, SessionManager.getInstance().getLoginModel().getLoginToken());
		// Runs the main looper's pending tasks so nothing posted by the login is left waiting when
		// the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
