/*
 * Mirrors web page loading progress in the activity's title bar. It shows a loading title while
 * the page loads and switches back to the app name once progress reaches 100.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PaymentWebChromeClient
		extends WebChromeClient
{
	private final Activity activity;
	private PaymentView paymentView;
	
	PaymentWebChromeClient(PaymentView paymentView, Activity activity)
	{
		super();
		this.paymentView = paymentView;
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress)
	{
		activity.setTitle(paymentView.getString(R.string.loading));
		// WebView reports progress from 0 to 100 while Activity.setProgress expects 0 to 10000, so
		// a progress of 45 becomes 4500.
		activity.setProgress(progress * 100);
		
		if(progress == 100)
		{
			activity.setTitle(R.string.app_name);
		}
	}
}
