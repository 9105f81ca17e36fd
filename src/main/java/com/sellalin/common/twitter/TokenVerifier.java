/*
 * Checks that the stored OAuth token still works by making an authenticated account-settings
 * request. It returns true only when that request succeeds and never returns false. Every
 * exception is printed and then rethrown unchanged, so callers such as VerifyThread can tell
 * credential errors from other failures.
 */
package com.sellalin.common.twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public final class TokenVerifier {
	public static boolean verify(SharedPreferences prefs)
			throws TwitterException {
		String token = prefs.getString("oauth_token", "");
		String tokenSecret = prefs.getString("oauth_token_secret", "");
		Twitter t;
		try {
			AccessToken accessToken = new AccessToken(token, tokenSecret);
			t = new TwitterFactory().getInstance();
			t.setOAuthConsumer(TwitterConfig.getConsumerKey(),
					TwitterConfig.getConsumerSecret());
			t.setOAuthAccessToken(accessToken);
			t.getAccountSettings();
		} catch (TwitterException te) {
			te.printStackTrace();
			throw te;
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (Exception e2) {
			e2.printStackTrace();
			throw e2;
		}

		return true;
	}
}
