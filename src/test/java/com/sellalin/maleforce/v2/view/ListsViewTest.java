/*
 * Checks the hotlist, matches and blocked-members screens by first changing the server's data over
 * HTTP with act, then starting the app with a saved login for alex and reading the names the list
 * binds. dashboard writes a LoginModel file with a fresh token before building MaleforceView,
 * cancels the first activity the launcher starts and builds DashboardView from the next one. names
 * skips rows whose more button is visible, so lists are compared by member rows only. Tests poll
 * with waitFor because the lists fill after the server answers.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.FeedsViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import standin.appserver.MemberActionsModule;
import standin.appserver.Users;

/** Hotlist (A27), matches (A28) and blocked members (A29), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListsViewTest {

	private AppServer server;
	private Users.User alex;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// The session singleton and the static selectedTab would otherwise carry a previous test's
		// login or tab into this one.
		SessionManager.clearInstance();
		MaleforceView.selectedTab = 0;
		alex = server.users.byNickname("alex");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A request of the member to the stand-in, as the member actions send it. */
	private void act(String nickname, String path) throws Exception {
		Users.User u = server.users.byNickname(nickname);
		// A member without a token is signed in first, so act works for any nickname the server
		// knows.
		String token = u.token != null ? u.token : server.users.signIn(u);
		try (InputStream in = new URL("http://127.0.0.1:" + AppServer.PORT + "/app/r/en/f/" + token + "/" + path)
				.openStream()) {
			// The server's XML answer must carry status="1", so a refused action fails during
			// setup rather than later in a list check.
			assertTrue(new String(in.readAllBytes()).contains("status=\"1\""));
		}
	}

	/** The start with alex's saved login, up to the dashboard. */
	private DashboardView dashboard(int accountType) throws Exception {
		LoginModel login = new LoginModel();
		// The saved login carries a token the server has just issued, so the screens' list
		// requests are accepted.
		login.setLoginToken(server.users.signIn(alex));
		login.setLoginStatus(1);
		UserModel user = new UserModel();
		user.setId(alex.id);
		user.setProfileName(alex.nickname);
		// A parameter so a test can start as a basic member (1) or a premium one (2), as the
		// hotlist test shows.
		user.setAccountType(accountType);
		login.setUserModel(user);
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The launcher starts one activity before the dashboard; answering it with RESULT_CANCELED
		// makes the launcher start DashboardView, whose intent is built next.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		return Robolectric.buildActivity(DashboardView.class, shadowOf(launcher).getNextStartedActivity()).setup()
				.get();
	}

	private static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Wrong navigation fails here with both class names instead of later.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static List<String> names(BaseListView view) {
		List<String> out = new ArrayList<String>();
		ListView list = view.getListView();
		// With the adapter check in the loop condition, a list that has not loaded yields an empty
		// result instead of throwing, which waitFor callers rely on.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			View more = row.findViewById(R.id.more_button_layout);
			// Rows without a more_button_layout, or with it hidden, count as member rows.
			if (more == null || more.getVisibility() != View.VISIBLE) {
				out.add(((TextView) row.findViewById(R.id.profile_name)).getText().toString());
			}
		}
		return out;
	}

	@Test
	public void hotlistShowsTheServersListAndWhoHotlistedMeOnlyToPremiumMembers() throws Exception {
		// alex hotlists members 2 and 4 and carl hotlists member 1, alex; the expected names are
		// ben and dan, and carl is the one who hotlisted alex.
		act("alex", "hotlist/add/2");
		act("alex", "hotlist/add/4");
		act("carl", "hotlist/add/1");
		DashboardView dashboard = dashboard(1);
		dashboard.findViewById(R.id.hotlist_btn).performClick();
		HotlistView hotlist = open(dashboard, HotlistView.class);
		waitFor(() -> names(hotlist).size() == 2);
		assertEquals(Arrays.asList("ben", "dan"), names(hotlist));

		// "Who hotlisted me": a count and the upgrade offer for a basic member.
		ViewGroup tabs = (ViewGroup) hotlist.findViewById(R.id.subnav_bar);
		tabs.getChildAt(1).performClick();
		// For account type 1 the tab hides the list and shows the upgrade button with a count, 1
		// here for carl.
		assertEquals(View.GONE, hotlist.getListView().getVisibility());
		assertEquals(View.VISIBLE, hotlist.findViewById(R.id.button_upgrade).getVisibility());
		assertTrue(((TextView) hotlist.findViewById(R.id.promo_title)).getText().toString().startsWith("1 "));

		// The same tab lists the members for a premium member.
		SessionManager.getInstance().getUserModel().setAccountType(2);
		tabs.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, hotlist.getListView().getVisibility());
		assertEquals(Arrays.asList("carl"), names(hotlist));
	}

	@Test
	public void matchesListTheMutualYesVotes() throws Exception {
		// Type 3 both ways between alex and ben gives a match; alex's type 2 for member 3 leaves
		// carl unlisted even though carl sends 3 back.
		act("alex", "edit_profile/matches/set?mem_id=2&type=3");
		act("ben", "edit_profile/matches/set?mem_id=1&type=3");
		act("alex", "edit_profile/matches/set?mem_id=3&type=2");
		act("carl", "edit_profile/matches/set?mem_id=1&type=3");
		DashboardView dashboard = dashboard(2);
		dashboard.findViewById(R.id.matches_btn).performClick();
		MatchesView matches = open(dashboard, MatchesView.class);
		waitFor(() -> names(matches).size() == 1);
		assertEquals(Arrays.asList("ben"), names(matches));
	}

	@Test
	public void unblockRemovesTheMemberOnTheServerAndFromTheList() throws Exception {
		act("alex", "edit_profile/blocked_users/block/?blocked_user_id=2");
		act("alex", "edit_profile/blocked_users/block/?blocked_user_id=3");
		DashboardView dashboard = dashboard(1);
		// Starts the blocked list by name; open then checks and builds it from that intent.
		dashboard.openViewByNameForResult("UserBlockedView", 38);
		UserBlockedView blocked = open(dashboard, UserBlockedView.class);
		waitFor(() -> names(blocked).size() == 2);
		assertEquals(Arrays.asList("ben", "carl"), names(blocked));

		// Clicking position 0, ben, asks for confirmation, and the positive button confirms the
		// unblock.
		blocked.getListView().performItemClick(null, 0, 0);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait ends only once ben's row has gone and carl alone is left.
		waitFor(() -> names(blocked).equals(Arrays.asList("carl")));
		assertEquals(View.VISIBLE, blocked.getListView().getVisibility());
		assertEquals(blocked.getString(R.string.user_unblocked), ShadowToast.getTextOfLatestToast());
		// The server's own record is checked too, so removing the row without sending the request
		// would fail here.
		assertFalse(server.module(MemberActionsModule.class).blocked(alex.id).containsKey(2));
	}
}
