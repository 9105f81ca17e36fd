/*
 * Drives the app's social-network linking, following and posting flows under Robolectric against a
 * local AppServer and its SocialApi module, which is started fresh before each test and stopped
 * after it. The signpost OAuth provider is shadowed so its HTTP requests are rewritten by
 * SocialApi.map onto that module, and link rewrites the authorize page the same way before posting
 * the sign-in form itself. Background work is awaited by polling a condition while idling the main
 * looper. The link and shout helpers replay the screens a user passes through, and the tests then
 * check the module's accounts and the app's preferences.
 */
package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.Supplier;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.UserModel;

import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.http.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import standin.appserver.AppServer;
import standin.social.SocialApi;

/** Social posting (A37): linking an account, following the app's account, posting updates. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "oauth.signpost.commonshttp", shadows = SocialPostingTest.MappedOAuthProvider.class)
public class SocialPostingTest {

	/**
	 * signpost has no setting for its endpoints (RequestTokenView names the network's), so in the runs here its
	 * requests go to the same paths on the social stand-in.
	 */
	@Implements(value = CommonsHttpOAuthProvider.class, isInAndroidSdk = false)
	public static class MappedOAuthProvider {
		/**
		 * Robolectric injects the instance being shadowed here, so the call below can reach the
		 * real createRequest.
		 */
		@RealObject
		CommonsHttpOAuthProvider real;

		@Implementation
		protected HttpRequest createRequest(String endpointUrl) throws Exception {
			// Rewrites the endpoint onto the local module and runs the real method. The @Direct
			// reflector bypasses this shadow; calling createRequest on real directly would come
			// back here.
			return reflector(Provider.class, real).createRequest(SocialApi.map(endpointUrl));
		}

		@ForType(CommonsHttpOAuthProvider.class)
		interface Provider {
			@Direct
			HttpRequest createRequest(String endpointUrl);
		}
	}

	private AppServer server;
	private SocialApi social;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		social = server.module(SocialApi.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls until the supplier gives a value that is neither null nor Boolean.FALSE and returns
	 * it, so it serves both for boolean checks and for objects that appear later, such as a
	 * started Intent. Each miss sleeps 10 ms and then idles the main looper so callbacks posted by
	 * background work run. After 10 s the assertion fails the test. The first check runs before
	 * any idling.
	 */
	private static <T> T await(Supplier<T> condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		T value;
		while ((value = condition.get()) == null || Boolean.FALSE.equals(value)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return value;
	}

	/**
	 * Links the account from the settings screen: the app gets a request token and opens the authorize page, the
	 * user signs in there and allows the app, and the browser returns to the app's callback. Returns the screen
	 * the app shows next.
	 */
	private SocialIntegrationView link(String screenName) throws Exception {
		SocialIntegrationView settings = Robolectric.buildActivity(SocialIntegrationView.class).setup().get();
		settings.findViewById(R.id.connect_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		// The settings screen must ask for the token with request code 47; the RequestTokenView
		// below is built from that same intent.
		assertEquals(47, started.requestCode);
		ActivityController<RequestTokenView> tokenView = Robolectric.buildActivity(RequestTokenView.class,
				started.intent).setup();

		// Waits for the browser intent to the authorize page. started drains the queue on each
		// poll, so other screens started in the meantime are dropped.
		Uri page = await(() -> started(Intent.ACTION_VIEW)).getData();
		// The authorize URL is rewritten onto the local module, the same way the shadowed provider
		// rewrites signpost's requests.
		HttpURLConnection allow = (HttpURLConnection) new URL(SocialApi.map(page.toString())).openConnection();
		// Redirects are off so that the 302 and its Location header, the app's callback, are seen
		// here instead of being followed.
		allow.setInstanceFollowRedirects(false);
		allow.setDoOutput(true);
		allow.getOutputStream().write(("screen_name=" + screenName).getBytes("UTF-8"));
		assertEquals(302, allow.getResponseCode());

		// Delivering the callback as a new intent to the running RequestTokenView, as a return
		// from the browser would, lets it finish the token exchange; after that it starts the
		// settings screen again.
		tokenView.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(allow.getHeaderField("Location"))));
		Intent next = await(() -> started(SocialIntegrationView.class.getName()));
		return Robolectric.buildActivity(SocialIntegrationView.class, next).setup().get();
	}

	/** The next activity the app started with the given action or class, skipping others. */
	private static Intent started(String actionOrClass) {
		// Consumes the application's started-activity queue, and each non-matching intent is
		// removed for good. It returns null once the queue is empty, which await treats as not
		// yet. A match is either the intent's action or its component's class name, so
		// Intent.ACTION_VIEW and a class name both work.
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (actionOrClass.equals(i.getAction())
					|| i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Waits until the screen's checks with the network are done. */
	private static SocialIntegrationView settled(SocialIntegrationView view) throws InterruptedException {
		// A GONE follow_progress view is taken as the end of the network checks. While it is
		// visible the supplier yields false and await keeps idling.
		await(() -> view.findViewById(R.id.follow_progress).getVisibility() == View.GONE);
		return view;
	}

	@Test
	public void linkingStoresTheTokensTheNetworkIssued() throws Exception {
		SocialIntegrationView linked = settled(link("alex"));

		// The stored oauth_token must be exactly the access token the module issued to that
		// account.
		assertEquals(social.accessTokenOf(social.account("alex")), prefs().getString("oauth_token", null));
		assertEquals(linked.getString(R.string.social_linked),
				((TextView) linked.findViewById(R.id.social_status_text)).getText().toString());
		assertEquals(View.GONE, linked.findViewById(R.id.connect_button).getVisibility());
	}

	@Test
	public void followThenTheFollowCheckIsTrue() throws Exception {
		SocialIntegrationView linked = settled(link("alex"));
		View follow = linked.findViewById(R.id.follow_button);
		assertEquals(View.VISIBLE, follow.getVisibility());

		// Following goes through the network, so the screen is settled again before the module's
		// follow list is read.
		follow.performClick();
		settled(linked);
		assertTrue(social.account("alex").follows.contains("example_account"));

		// Opened again, the screen asks the network whether the account follows the app's
		SocialIntegrationView again = settled(Robolectric.buildActivity(SocialIntegrationView.class).setup().get());
		assertEquals(View.GONE, again.findViewById(R.id.follow_button).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.connect_button).getVisibility());
	}

	@Test
	public void rejectedTokensShowTheAccountUnlinked() throws Exception {
		// commit writes before the screen below is built, so the screen reads these tokens. The
		// test expects the network to reject them and the screen to offer linking again.
		prefs().edit().putString("oauth_token", "2-revoked").putString("oauth_token_secret", "x").commit();

		SocialIntegrationView view = settled(Robolectric.buildActivity(SocialIntegrationView.class).setup().get());

		assertEquals(View.VISIBLE, view.findViewById(R.id.connect_button).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.follow_button).getVisibility());
	}

	/** The user's own profile, opened after a start with a saved login, then given a new shout. */
	private UserProfileView shout(String text) throws Exception {
		// The token comes from the server's own sign-in, so the launcher starts as a user who is
		// already logged in.
		LoginModel login = new LoginModel();
		login.setLoginToken(server.users.signIn(server.users.byNickname("alex")));
		login.setUserModel(new UserModel());
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The launcher's first started screen is answered with RESULT_CANCELED; the launcher's
		// next started intent is then built as the dashboard.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		DashboardView dashboard = Robolectric.buildActivity(DashboardView.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		dashboard.findViewById(R.id.login_me_button).performClick();
		UserProfileView profile = Robolectric.buildActivity(UserProfileView.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		// Plays back the shout editor's result, request code 44 with the text in EXTRA_SHOUT,
		// which the profile handles as a new shout.
		shadowOf(profile).callOnActivityResult(44, Activity.RESULT_OK, new Intent().putExtra("EXTRA_SHOUT", text));
		return profile;
	}

	@Test
	public void aShoutIsPostedOnlyWithTheShoutFlagOn() throws Exception {
		SocialIntegrationView linked = settled(link("alex"));
		// Only B's status is expected below, so this first click leaves the shout flag off and
		// shout A is not posted. A fresh settings screen then clicks it again to turn it on before
		// shout B.
		linked.findViewById(R.id.checkbox_shout).performClick();
		shout("A");
		Robolectric.buildActivity(SocialIntegrationView.class).setup().get().findViewById(R.id.checkbox_shout)
				.performClick();
		UserProfileView profile = shout("B");

		// The expected status is the second entry of the twitter_status string array, formatted
		// with the shout text.
		String posted = String.format(profile.getResources().getStringArray(R.array.twitter_status)[1], "B");
		await(() -> social.account("alex").statuses.contains(posted));
		// Comparing the whole list, and not just membership, also shows that shout A never reached
		// the account.
		assertEquals(Arrays.asList(posted), social.account("alex").statuses);
	}
}
