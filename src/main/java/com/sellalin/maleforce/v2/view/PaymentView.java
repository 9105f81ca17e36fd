/*
 * Shows the page from the "URL" extra in a WebView with JavaScript and zoom enabled, then hands
 * purchaseResult back under "PURCHASE_RESULT". The WebView client, the chrome client and the
 * close-button listener are each given this activity. purchaseResult starts as RESULT_CANCELED and
 * is package-visible; returnResult sends whatever value it holds when the close button or Back
 * ends the screen.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

public class PaymentView extends Activity {
	
	private WebView webView = null;
	private String url = null;
	int purchaseResult = Activity.RESULT_CANCELED;
	
	Button closeButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	Bundle extras = getIntent().getExtras();
    	
    	url = extras.getString("URL");
    	
    	// Window features must be requested before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().requestFeature(Window.FEATURE_PROGRESS);
    	setContentView(R.layout.webview);
    	
    	webView = (WebView) findViewById(R.id.webview);
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setSupportZoom(true);
    	
    	webView.setWebViewClient(new PaymentWebViewClient(this));
    	webView.setWebChromeClient(new PaymentWebChromeClient(this,this));
    	
    	closeButton = (Button)findViewById(R.id.close_button);
    	closeButton.setOnClickListener(new PaymentClickListener(this));
    	
    	String item = "onCreate " + url;
    	
    	webView.loadUrl(url);
    	
    	
		MaleforceView.trackPage("/PaymentView");
    }
	
	/**
	 * The result code is always RESULT_OK; the actual outcome travels in "PURCHASE_RESULT".
	 */
	final void returnResult() {
		Bundle extras = new Bundle();
		extras.putInt("PURCHASE_RESULT", purchaseResult);
		Intent returnIntent = new Intent();
		returnIntent.putExtras(extras);
		setResult(Activity.RESULT_OK,returnIntent);
		finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen through returnResult, so the caller still gets a result; the
		// page history is not navigated.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				returnResult();
		    	return true;
		    }
	    }
		return super.onKeyDown(keyCode, event);
	}
	
}
