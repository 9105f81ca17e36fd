/*
 * Signs a member in on a local AppServer, saves the login where MaleforceView loads it, and opens
 * the inbox. It then checks that the ad banner is attached, hides itself when no ad comes, and
 * leaves the list loaded and the screen open.
 */
package com.sellalin.maleforce.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appserver.AppServer;
import standin.appserver.MessagesModule;
import standin.appserver.Users;

/** Ads (A45): a screen that calls loadAd, here the inbox of a signed-in member, which lists the server's message under the banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void inboxGetsTheAdBannerWhichHidesOnNoFillAndStaysUsable() throws Exception {
		AppServer server = AppServer.start();
		try {
			Users.User ben = server.users.byNickname("ben");
			server.module(MessagesModule.class).send(server.users.byNickname("alex").id, ben.id, "Hi", "Coffee later?");
			LoginModel login = new LoginModel();
			login.setLoginToken(server.users.signIn(ben));
			UserModel me = new UserModel();
			me.setId(ben.id);
			login.setUserModel(me);
			// Written before the launcher is built, because the launcher loads the session from
			// this file.
			login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
			Robolectric.buildActivity(MaleforceView.class).setup();

			ChatView inbox = Robolectric.buildActivity(ChatView.class).setup().get();
			ViewGroup content = (ViewGroup) inbox.findViewById(android.R.id.content);
			AdView ad = null;
			// Only direct children of the content frame are searched, so the banner must sit at
			// that level.
			for (int i = 0; i < content.getChildCount(); i++)
				if (content.getChildAt(i) instanceof AdView)
					ad = (AdView) content.getChildAt(i);
			assertNotNull(ad);

			// Polls for up to ten seconds, idling the main looper each time so the ad callback and
			// the inbox load can post their results. Both must happen before the asserts.
			long end = System.currentTimeMillis() + 10000;
			while ((inbox.getListView().getCount() == 0 || ad.getVisibility() != View.GONE)
					&& System.currentTimeMillis() < end) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(View.GONE, ad.getVisibility());
			assertFalse(inbox.isFinishing());
			assertTrue(inbox.getListView().getCount() > 0);
		} finally {
			server.stop();
		}
	}
}
