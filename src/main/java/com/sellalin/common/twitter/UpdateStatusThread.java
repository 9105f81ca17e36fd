/*
 * Background thread that posts a status update for the signed-in account. It uses the stored token
 * and TwitterConfig's consumer pair, then reports onSuccess(1) or onFailure(1) through the
 * callback on this thread.
 */
package com.sellalin.common.twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

final class UpdateStatusThread extends Thread {
	private TwitterManager manager;

	private final String text;
	private final SharedPreferences preferences;
	private final TwitterCallback listener;

	UpdateStatusThread(TwitterManager manager, String text,
			SharedPreferences preferences, TwitterCallback listener) {
		super();
		this.manager = manager;
		this.text = text;
		this.preferences = preferences;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			String msg = text;
			int len = msg.length();
			// Texts longer than 140 UTF-16 units are cut, so a 150-character text posts only its
			// first 140; a null text fails here and reports onFailure(1).
			String t = len > 140 ? msg.substring(0, 140) : msg;

			SharedPreferences prefs = preferences;
			String token = prefs.getString("oauth_token", "");
			String secret = prefs.getString("oauth_token_secret", "");
			AccessToken accessToken = new AccessToken(token, secret);
			Twitter twitter = new TwitterFactory().getInstance();
			twitter.setOAuthConsumer(TwitterConfig.getConsumerKey(),
					TwitterConfig.getConsumerSecret());
			twitter.setOAuthAccessToken(accessToken);
			twitter.updateStatus(t);

			listener.onSuccess(1);
		} catch (Exception e) {
			e.printStackTrace();

			listener.onFailure(1);
		}
	}
}
