/*
 * Background thread that checks whether the signed-in account follows a given screen name. It
 * builds a Twitter client from the OAuth token and secret stored in the preferences plus
 * TwitterConfig's consumer pair, and reports the answer to the callback on this thread.
 */
package com.sellalin.common.twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

final class CheckFollowThread extends Thread {
	private TwitterManager manager;

	private final SharedPreferences preferences;
	private final String screenName;
	private final TwitterCallback listener;

	CheckFollowThread(TwitterManager manager, SharedPreferences preferences,
			String screenName, TwitterCallback listener) {
		super();
		this.manager = manager;
		this.preferences = preferences;
		this.screenName = screenName;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			SharedPreferences prefs = preferences;
			String token = prefs.getString("oauth_token", "");
			String secret = prefs.getString("oauth_token_secret", "");
			AccessToken accessToken = new AccessToken(token, secret);
			Twitter t = new TwitterFactory().getInstance();
			t.setOAuthConsumer(TwitterConfig.getConsumerKey(),
					TwitterConfig.getConsumerSecret());
			t.setOAuthAccessToken(accessToken);

			// The account's own screen name is fetched first because existsFriendship compares two
			// user names.
			String userName = t.verifyCredentials().getScreenName();

			// Following reports onSuccess(6) and not following reports onSuccess(7); any
			// exception, including rejected credentials, reports onFailure(6).
			if (t.existsFriendship(userName, screenName)) {
				listener.onSuccess(6);
			} else {
				listener.onSuccess(7);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(6);
		}
	}
}
