/*
 * Entry point for the asynchronous Twitter operations. A lazily created shared instance starts a
 * new thread on each call to post, verify, follow or check a follow. Each thread invokes the given
 * callback on itself, so callers must switch to the UI thread before touching views.
 */
package com.sellalin.common.twitter;

import android.content.SharedPreferences;

public final class TwitterManager {
	private static TwitterManager instance;

	public static TwitterManager getInstance() {
		if (instance == null) {
			instance = new TwitterManager();
		}
		return instance;
	}

	public final void postStatus(SharedPreferences preferences, String text,
			TwitterCallback twitterCallback) {
		Thread thread = new UpdateStatusThread(this, text, preferences,
				twitterCallback);
		thread.start();
	}

	public final void verifyCredentials(SharedPreferences preferences,
			TwitterCallback callback) {
		Thread thread = new VerifyThread(this, preferences, callback);
		thread.start();
	}

	public final void follow(SharedPreferences preferences, String userName,
			TwitterCallback callback) {
		Thread thread = new FollowThread(this, preferences, userName, callback);
		thread.start();
	}

	public final void checkFollowing(SharedPreferences preferences,
			final String screenName, TwitterCallback callback) {
		Thread thread = new CheckFollowThread(this, preferences, screenName,
				callback);
		thread.start();
	}
}
