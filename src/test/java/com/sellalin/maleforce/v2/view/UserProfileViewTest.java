/*
 * Tests the user's own profile screen, its edits and the shout editor under Robolectric against a
 * local AppServer, whose user alex is the logged-in member. openProfile writes a saved login,
 * passes through the launcher and the dashboard, and opens the profile. loadedProfile does this
 * with a token from the server's sign-in and waits until the profile's user model holds the
 * details. Rows are read by asking the list's adapter to draw a position. Server changes are
 * checked on alex's stored fields with StartupTest.await.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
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
import standin.appserver.Users;

/** Own profile (A11), its edits (A12) and the shout (A14), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileViewTest {

	private AppServer server;
	private Users.User alex;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// SessionManager keeps its instance between tests, so it is cleared before each one.
		SessionManager.clearInstance();
		alex = server.users.byNickname("alex");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The saved login with the token, the start, the dashboard and its "me" button. */
	private UserProfileView openProfile(String token) throws Exception {
		LoginModel login = new LoginModel();
		login.setLoginToken(token);
		login.setLoginStatus(1);
		UserModel user = new UserModel();
		// Only the nickname is set in the saved user; the other details are left for the profile
		// to load.
		user.setProfileName(alex.nickname);
		login.setUserModel(user);
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The launcher's first started screen is answered as cancelled; its next started intent is
		// then the dashboard.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		DashboardView dashboard = Robolectric.buildActivity(DashboardView.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		dashboard.findViewById(R.id.login_me_button).performClick();
		// The profile is started without a result, so it is taken from the plain started queue.
		Intent me = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(UserProfileView.class.getName(), me.getComponent().getClassName());
		return Robolectric.buildActivity(UserProfileView.class, me).setup().get();
	}

	private UserProfileView loadedProfile() throws Exception {
		UserProfileView profile = openProfile(server.users.signIn(alex));
		// A non-null build is used as the sign that the server's profile details have arrived.
		await(() -> profile.loginModel.getUserModel().getBuild() != null);
		return profile;
	}

	/** Row of the profile list as its adapter draws it. */
	private static View row(UserProfileView profile, int position) {
		ListView list = profile.getListView();
		// A null convertView makes the adapter inflate a fresh row from current data, so the
		// result does not depend on which rows the ListView has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String info(UserProfileView profile, int position) {
		return ((TextView) row(profile, position).findViewById(R.id.info)).getText().toString();
	}

	@Test
	public void profileLoadsTheLoggedInUsersDetails() throws Exception {
		UserProfileView profile = loadedProfile();

		assertEquals(alex.get("age"), info(profile, 4));
		assertEquals(alex.get("build"), info(profile, 9));
		assertEquals(alex.get("ethnic"), info(profile, 10));
		assertEquals(alex.get("body_hair"), info(profile, 11));
		// Row 7 is the height, which alex has not set, so it shows a dash.
		assertEquals("-", info(profile, 7));
	}

	@Test
	public void anActionAskedForWithTheProfileRunsOnceItHasLoaded() throws Exception {
		// desiredView is static and is set before the profile opens. With 4, the profile is
		// expected to start the shout editor once its details have loaded.
		BaseView.desiredView = 4;
		UserProfileView profile = loadedProfile();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AddShoutView.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void heightPickedReachesTheServerAndTheRowShowsIt() throws Exception {
		UserProfileView profile = loadedProfile();

		row(profile, 7).findViewById(R.id.info_layout_holder).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		NumberPickerView picker = Robolectric.buildActivity(NumberPickerView.class, pick).setup().get();
		// No height yet: the picker starts in the middle of the server's range (153-213 cm).
		assertEquals(183, picker.numberPicker.getCurrent());
		// One increment moves 183 to 184, the value then expected on the server.
		picker.findViewById(R.id.increment).performClick();
		picker.findViewById(R.id.box_ok).performClick();
		assertTrue(picker.isFinishing());
		// The picker's result reaches the profile under the intent that started the picker.
		shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		await(() -> "184".equals(alex.get("height")));
		await(() -> profile.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
		// The row shows 184 cm converted by the settings' unit, so the expected text comes from
		// that same conversion.
		assertEquals(MaleforceModel.getModel().getSettingsModel().getConvertedHeight(184), info(profile, 7));
		// The other details went along unchanged.
		assertEquals("Average", alex.get("build"));
	}

	@Test
	public void shoutIsPostedAndShown() throws Exception {
		UserProfileView profile = loadedProfile();

		row(profile, 1).findViewById(R.id.add_shout_text).performClick();
		Intent add = shadowOf(profile).getNextStartedActivity();
		AddShoutView shoutView = Robolectric.buildActivity(AddShoutView.class, add).setup().get();
		EditText editor = (EditText) shoutView.findViewById(R.id.add_shout_editor);
		// This text has 19 characters, and the counter must then read 107 left.
		editor.setText("Out in Soho & about");
		assertEquals("107 " + shoutView.getString(R.string.characters_left),
				((TextView) shoutView.findViewById(R.id.characters_left_text)).getText().toString());
		shoutView.findViewById(R.id.ok_button).performClick();

		await(shoutView::isFinishing);
		// The server holds the shout inside markup, with the ampersand escaped as &amp;.
		assertTrue(alex.children.get("shout").contains(">Out in Soho &amp; about<"));
		assertEquals(shoutView.getString(R.string.shout_added), ShadowToast.getTextOfLatestToast());
		shadowOf(profile).receiveResult(add, shadowOf(shoutView).getResultCode(), shadowOf(shoutView).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The row, drawn afresh, shows the plain unescaped text.
		assertEquals("Out in Soho & about",
				((TextView) row(profile, 1).findViewById(R.id.add_shout_text)).getText().toString());
	}

	@Test
	public void badTokenReturnsToTheLauncher() throws Exception {
		// The token does not come from the server's sign-in. Loading fails, and the profile must
		// return to the launcher and delete the saved login.
		UserProfileView profile = openProfile("expired-token");

		await(() -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals(MaleforceView.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertFalse(profile.getFileStreamPath(LoginModel.LOGIN_DATA).exists());
	}

	@Test
	public void underageBirthdayIsRefusedAndLocationSharingToggles() throws Exception {
		UserProfileView profile = loadedProfile();
		String birthday = alex.get("birthday");

		// DatePicker months start at 0, so this is 1 January 2020, which must bring up the age
		// warning.
		new BirthdayDateListener(profile).onDateSet(null, 2020, 0, 1);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(profile.getText(R.string.age_warning), shadowOf(alert).getMessage());

		// Toggling the hide-map checkbox must send share_location -1 to the server and clear the
		// model's shared-location flag. A freshly drawn row then shows the box unchecked.
		row(profile, 13).findViewById(R.id.hide_map_checkbox).performClick();
		await(() -> "-1".equals(alex.get("share_location")));
		await(() -> !profile.loginModel.getUserModel().hasSharedLocation());
		assertFalse(((android.widget.CheckBox) row(profile, 13).findViewById(R.id.hide_map_checkbox)).isChecked());
		// The refused birthday must not have reached the server.
		assertEquals(birthday, alex.get("birthday"));
	}
}
