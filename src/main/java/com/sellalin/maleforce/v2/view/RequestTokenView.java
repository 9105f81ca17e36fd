package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.sellalin.common.twitter.RequestTokenTask;
import com.sellalin.common.twitter.TwitterConfig;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

public class RequestTokenView extends Activity {


	private OAuthConsumer consumer;
	private OAuthProvider provider;
	public static boolean authFlowActive=false;

public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
	     this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     this.setContentView(R.layout.loading_view_layout);
	     authFlowActive=false;
	TwitterConfig.setCallbackHost("maleforce");
	TwitterConfig.setConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
        TwitterConfig.setConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");

	try
	{
		// create a consumer object and configure it with the
		// consumer key and secret of the application
		consumer=new CommonsHttpOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY","YOUR_TWITTER_CONSUMER_SECRET");
		// create a new service provider object and configure it with
		// the URLs which provide request tokens, access tokens, and
		// the url to which users are sent in order to grant permission
		// to your application to access protected resources
		provider=new CommonsHttpOAuthProvider("https://api.twitter.com/oauth/request_token",
				"https://api.twitter.com/oauth/access_token","https://api.twitter.com/oauth/authorize");
	}

	catch(Exception e)
	{


	}

	RequestTokenTask requestTask=new RequestTokenTask(this,consumer,provider);
	requestTask.execute();

}

@Override
public void onNewIntent(Intent intent)
{
	super.onNewIntent(intent);
	SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
	Uri uri=intent.getData();

	if(uri!=null&&uri.getScheme().equals("x-oauthflow-twitter"))
	{
	String msg="Callback received : "+uri;

	OAuthVerifierTask oauthTask=new OAuthVerifierTask(this,this,consumer,provider,sp);
	oauthTask.execute(uri);
	finish();
	}


}

}
