/*
 * Runs the app's start sequence (launcher, splash, dashboard) and its settings under Robolectric
 * against a local AppServer, which is started before each test and stopped after it. The static
 * helpers chain screens the way Android would. open builds the activity the parent last started
 * for a result, and returnTo hands the child's result back; startApp and startToDashboard combine
 * the two. await polls a condition while idling the main looper, and UserProfileViewTest reuses
 * it. Tests that stop or restart the server keep the field pointing at the one that is running, so
 * tearDown stops that one.
 */
package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.ListPreference;
import android.telephony.TelephonyManager;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.UserModel;

import java.util.function.BooleanSupplier;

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
import standin.appserver.StartupModule;
import standin.appserver.Users;

/** Splash (A02) and settings (A36) against the stand-in server; the helpers drive the app from its start. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Static so that the static helpers and the tests share it. It is reassigned whenever a test
	 * restarts the server, so tearDown stops the last one started.
	 */
	static AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Idles the main looper once before the first check. It then polls every 10 ms, idling again
	 * each time so that results posted to the main thread are delivered, and fails after 10 s.
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("no answer in time", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Builds the screen the parent started last, checking its class and request code. */
	static <T extends Activity> T open(Activity parent, Class<T> type, int requestCode) {
		// Consumes the parent's next started-for-result intent, so each call moves on to the
		// following screen.
		ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnTo(Activity parent, Activity child) {
		// The child's own intent is the key by which the shadow finds the request code the parent
		// used. The child's result code and data reach the parent's onActivityResult.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** The launcher, through the splash, until MaleforceView opens what follows it. */
	static MaleforceView startApp() throws InterruptedException {
		MaleforceView app = Robolectric.buildActivity(MaleforceView.class).setup().get();
		SplashView splash = open(app, SplashView.class, 0);
		// The splash finishes once its startup exchange with the server is done; only then is its
		// result ready to hand back.
		await(splash::isFinishing);
		// Returning the splash's result makes the launcher start whatever comes next, which
		// callers then open.
		returnTo(app, splash);
		return app;
	}

	/** Saves the member's login as a login from an earlier run would have left it. */
	static void saveLogin(AppServer server, Users.User u) throws Exception {
		LoginModel login = new LoginModel();
		login.setLoginToken(server.users.signIn(u));
		login.setLoginStatus(1);
		UserModel me = new UserModel();
		me.setId(u.id);
		// Account type and verification are held as strings on the server's user and parsed here;
		// a non-numeric value throws NumberFormatException.
		me.setAccountType(Integer.valueOf(u.get("account_type")));
		me.setAccountVerified(Integer.valueOf(u.get("account_verified")));
		login.setUserModel(me);
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
	}

	static DashboardView startToDashboard() throws InterruptedException {
		// The dashboard must follow the splash with request code 41.
		return open(startApp(), DashboardView.class, 41);
	}

	@Test
	public void splashSuccessLeadsToTheDashboardWithTheServersNetwork() throws Exception {
		startToDashboard();
		assertEquals("Any network",
				MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNetworkName());
	}

	@Test
	public void serverDownGivesRetryDialogAndRetryRecovers() throws Exception {
		// With the server stopped before launch, the splash's request fails, and that must lead to
		// the retry dialog.
		server.stop();
		MaleforceView app = Robolectric.buildActivity(MaleforceView.class).setup().get();
		SplashView splash = open(app, SplashView.class, 0);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.unable_to_connect), shadowOf(dialog).getMessage().toString());

		// The restarted server goes into the field so tearDown stops it. The positive button then
		// retries the startup request.
		server = AppServer.start();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(splash::isFinishing);
		returnTo(app, splash);
		open(app, DashboardView.class, 41);
	}

	@Test
	public void closeMaintenanceAndBlockStopTheStart() throws Exception {
		server.stop();
		MaleforceView app = Robolectric.buildActivity(MaleforceView.class).setup().get();
		SplashView splash = open(app, SplashView.class, 0);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button closes the app: the splash finishes with RESULT_OK and, once that
		// result reaches the launcher, the launcher finishes too.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
		returnTo(app, splash);
		assertTrue(app.isFinishing());

		server = AppServer.start();
		// With the maintenance answer, the splash starts MaintenanceView and still finishes with
		// RESULT_OK.
		server.module(StartupModule.class).answer = StartupModule.Answer.MAINTENANCE;
		app = Robolectric.buildActivity(MaleforceView.class).setup().get();
		splash = open(app, SplashView.class, 0);
		await(splash::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
		assertEquals(MaintenanceView.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		server.module(StartupModule.class).answer = StartupModule.Answer.BLOCKED;
		// Resetting drops the dialog from the first run, which would otherwise satisfy the wait
		// below at once.
		ShadowAlertDialog.reset();
		app = Robolectric.buildActivity(MaleforceView.class).setup().get();
		splash = open(app, SplashView.class, 0);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The positive button on the block dialog opens the module's BLOCK_PAGE address and then
		// closes the app, as the negative button did in the first run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StartupModule.BLOCK_PAGE, shadowOf(splash).getNextStartedActivity().getDataString());
		assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
		returnTo(app, splash);
		assertTrue(app.isFinishing());
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		server.module(StartupModule.class).answer = StartupModule.Answer.NEWER_VERSION;
		// The module's alerts are cleared before the start. The update dialog, titled
		// download_latest_version with the module's notes as its message, is expected to be the
		// latest one shown.
		server.module(StartupModule.class).alerts.clear();
		DashboardView dashboard = startToDashboard();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(dashboard.getString(R.string.download_latest_version), shadowOf(dialog).getTitle().toString());
		assertEquals(server.module(StartupModule.class).notes, shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void networkChosenInSettingsIsUsedOnTheNextStart() throws Exception {
		// A first start: no network chosen yet (the model outlives each test).
		MaleforceModel.getModel().getNASModel().setUserSelectedNetworkModel(null);
		MaleforceModel.getModel().getSettingsModel().setNetworkName(null);
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// A SIM country with several networks makes the app show its picker before the dashboard.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
		MaleforceView app = startApp();
		// Several networks in the country: the picker comes first.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Vodafone", MaleforceModel.getModel().getSettingsModel().getNetworkName());
		open(app, DashboardView.class, 41);

		org.robolectric.android.controller.ActivityController<SettingsViewNative> settings =
				Robolectric.buildActivity(SettingsViewNative.class).setup();
		ListPreference operator = (ListPreference) settings.get().findPreference("NETWORK_OPERATOR_KEY");
		// setValue does not call the change listener, so the test calls the listener first and
		// stores the value only if it accepts. A user's pick goes through the same order.
		if (operator.getOnPreferenceChangeListener().onPreferenceChange(operator, "O2")) {
			operator.setValue("O2");
		}
		// Running the rest of the lifecycle lets the settings screen act on being left before the
		// next start reads the choice.
		settings.pause().stop().destroy();
		// Opening the settings keeps location services on, the loader's default.
		assertTrue(MaleforceModel.getModel().getSettingsModel().getAllowLocationServices());

		open(startApp(), DashboardView.class, 41);
		assertEquals("O2", MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNetworkName());
	}
}
