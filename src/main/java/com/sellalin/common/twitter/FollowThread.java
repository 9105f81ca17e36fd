/*
 * Background thread that makes the signed-in account follow the given screen name. It builds a
 * Twitter client from the token and secret saved in the preferences and the consumer pair held by
 * TwitterConfig, then calls createFriendship. It reports onSuccess(2), or onFailure(2) on any
 * exception, on this worker thread rather than the UI thread.
 */
package com.sellalin.common.twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

final class FollowThread extends Thread {
	private TwitterManager manager;

	private final SharedPreferences preferences;
	private final String screenName;
	private final TwitterCallback listener;

	FollowThread(TwitterManager manager, SharedPreferences preferences,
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
			Twitter twitter = new TwitterFactory().getInstance();
			twitter.setOAuthConsumer(TwitterConfig.getConsumerKey(),
					TwitterConfig.getConsumerSecret());
			twitter.setOAuthAccessToken(accessToken);
			twitter.createFriendship(screenName);

			listener.onSuccess(2);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(2);
		}
	}
}
