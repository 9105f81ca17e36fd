/*
 * Completes an OAuth sign-in in the background. doInBackground takes the callback URI, reads its
 * oauth_verifier parameter and exchanges it through the provider for an access token and secret on
 * the consumer. The pair is saved to shared preferences and read back onto the consumer. The
 * social integration screen is then started, a static flag is set, and the requesting activity
 * finishes with RESULT_OK.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public final class OAuthVerifierTask extends AsyncTask
{
  private SharedPreferences preferences;
  private Context context;
  private OAuthConsumer consumer;
  private RequestTokenView view;
  private OAuthProvider provider;


  @Override
  protected final Object doInBackground(Object... uris)
  {
    // Only the first argument is used, and it must be a Uri; the task's result is always null.
    return completeAuthorization((Uri) uris[0]);
  }

  public OAuthVerifierTask(RequestTokenView view, Context context,
                           OAuthConsumer consumer, OAuthProvider provider,
                           SharedPreferences prefs)
  {
    this.view = view;
    this.context = context;
    this.consumer = consumer;
    this.provider = provider;
    this.preferences = prefs;
  }

  private Void completeAuthorization(Uri... uris)
  {
    // getQueryParameter gives null when the parameter is absent, and that null is still passed to
    // retrieveAccessToken.
    String token = uris[0].getQueryParameter("oauth_verifier");
    // On any failure nothing later in the block runs; the view finishes with RESULT_CANCELED and the task returns null.
    try
    {
      provider.retrieveAccessToken(consumer, token);

      // save tokens to shared preferences
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("oauth_token", consumer.getToken());
      editor.putString("oauth_token_secret", consumer.getTokenSecret());
      // commit writes synchronously; here it runs on the task's worker thread rather than the UI
      // thread.
      editor.commit();

      // set tokens on consumer
      String oauthToken = preferences.getString("oauth_token", "");
      String oauthTokenSecret = preferences.getString("oauth_token_secret", "");
      consumer.setTokenWithSecret(oauthToken, oauthTokenSecret);

      context.startActivity(new Intent(context,
          SocialIntegrationView.class));
      // authFlowActive is a static field on RequestTokenView, set only on this success path.
      RequestTokenView.authFlowActive = true;
      view.setResult(Activity.RESULT_OK);
      view.finish();
    }
    catch (Exception e)
    {
      Log.e("OAuthVerifierTask", "Access token exchange failed", e);
      view.setResult(Activity.RESULT_CANCELED);
      view.finish();
    }

    return null;
  }
}
