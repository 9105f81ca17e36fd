/*
 * Starts the browser step of OAuth sign-in off the UI thread. It asks the provider for a request
 * token using TwitterConfig's callback URL, which leaves that token in the consumer, and then
 * opens the returned authorization URL as a view intent.
 */
package com.sellalin.common.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public final class RequestTokenTask extends AsyncTask {
	private String tag = getClass().getName();

	private Context context;
	private OAuthConsumer consumer;
	private OAuthProvider provider;

	@Override
	protected final Object doInBackground(Object... params) {
		return requestAuthorizeUrl();
	}

	public RequestTokenTask(Context context, OAuthConsumer consumer,
			OAuthProvider provider) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
	}

	private Void requestAuthorizeUrl() {
		try {
			String authUrl = provider.retrieveRequestToken(consumer,
					TwitterConfig.getCallbackUrl());
			// No-history keeps the authorization page out of the back stack once the user leaves
			// it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
					.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_FROM_BACKGROUND);

			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(tag, "Error during OAuth retrieve request token", e);
		}
		return null;

	}
}
