/*
 * Checks the app's start: which activity the launcher intent resolves to and what that activity
 * opens first, and how MaleforceView.loadLoginData treats the saved login file and its backup on
 * external storage.
 */
package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;

import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The program's start: the host launches the manifest's launcher activity (see README). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsSplashWithRequestCodeZero() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved through the package manager from the manifest instead
		// of naming MaleforceView, so the manifest entry is checked too.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		Activity shown = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();

		// The launcher must start its first screen for a result. The printed lines only report
		// what ran.
		ShadowActivity.IntentForResult next = shadowOf(shown).getNextStartedActivityForResult();
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Screen shown: " + shown.getClass().getName());
		System.out.println("Started next: " + next.intent.getComponent().getClassName() + " (request code " + next.requestCode + ")");
		assertTrue(shown instanceof MaleforceView);
		assertEquals(app.getPackageName() + ".SplashView", next.intent.getComponent().getClassName());
		assertEquals(0, next.requestCode);
	}

	@Test
	public void savedLoggedInLoginSetsApiKeyAndMissingLoginDeletesBackup() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Backup path under external storage, which loadLoginData is expected to create and then
		// delete.
		File backup = new File(Environment.getExternalStorageDirectory(), "Maleforce/backup/login_data.ser");
		LoginModel login = new LoginModel();
		login.setUserModel(new UserModel());
		login.setLoginToken("token42");
		FileOutputStream out = app.openFileOutput(LoginModel.LOGIN_DATA, 0);
		login.write(out);

		// With a saved login file present, loading sets the API key from its token and writes the
		// backup.
		MaleforceView.loadLoginData(app);
		assertEquals("token42", AppState.getInstance().getApiKey());
		assertTrue(backup.exists());

		// Once the login file is gone, loading again must remove the backup as well.
		app.deleteFile(LoginModel.LOGIN_DATA);
		MaleforceView.loadLoginData(app);
		assertFalse(backup.exists());
	}
}
