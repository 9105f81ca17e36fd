/*
 * Background thread that verifies the stored token through TokenVerifier and maps the outcome to
 * callback codes. It reports onSuccess(3) on success, onFailure(4) for rejected credentials or an
 * IllegalArgumentException, and onFailure(3) for any other error.
 */
package com.sellalin.common.twitter;

import android.content.SharedPreferences;

import twitter4j.TwitterException;

final class VerifyThread extends Thread {
	private TwitterManager manager;

	private final SharedPreferences preferences;
	private final TwitterCallback listener;

	VerifyThread(TwitterManager manager, SharedPreferences preferences,
			TwitterCallback listener) {
		super();
		this.manager = manager;
		this.preferences = preferences;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			TokenVerifier.verify(preferences);

			listener.onSuccess(3);
		} catch (TwitterException te) {
			// Rejected credentials are recognized only by this text in the exception message.
			if (te.getMessage().contains("Authentication credentials")) {
				listener.onFailure(4);

			} else {
				listener.onFailure(3);
			}
		} catch (IllegalArgumentException e1) {
			listener.onFailure(4);
		} catch (Exception e) {
			e.printStackTrace();

			listener.onFailure(3);
		}
	}
}
