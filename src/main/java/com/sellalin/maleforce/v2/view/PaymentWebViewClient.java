/*
 * Watches the PaymentView's web view. Page URLs decide whether the close button is hidden and
 * whether the purchase result is set. onPageStarted shows the progress layout, and onPageFinished
 * posts its hiding to the UI thread. Load errors overwrite purchaseResult with the error code, and
 * every link is loaded inside the same view.
 */
package com.sellalin.maleforce.v2.view;

import org.apache.http.HttpStatus;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

final class PaymentWebViewClient extends WebViewClient {
	
	final PaymentView paymentView;
		
	PaymentWebViewClient(PaymentView paymentView) {
		this.paymentView = paymentView;
	}
	
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// Payment pages hide the close button
		boolean pageOfInterest = false;
		
		// Matching is by substring anywhere in the URL, so a query parameter containing one of
		// these words also counts as a payment page.
		if(url.contains("initialize") || url.contains("process_payment") || url.contains("payment_form") || url.contains("forward_frame")) {
			pageOfInterest = true;
		}
		
		if(pageOfInterest) {
			paymentView.closeButton.setVisibility(View.GONE);
		} else {
			final String message = "not on payment page " + url;
			// Only a URL containing transaction_successful sets the result to HTTP 200; other
			// pages leave it unchanged.
			if(url.contains("transaction_successful")) {
				paymentView.purchaseResult = HttpStatus.SC_OK;
			}
			// CloseButtonRunnable is run on the UI thread for every page outside the payment flow.
			paymentView.runOnUiThread(new CloseButtonRunnable(this));
		}

		((LinearLayout) paymentView.findViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);
		paymentView.setProgressBarVisibility(true);
	}
	
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		
		paymentView.runOnUiThread(new PaymentProgressHideRunnable(paymentView));
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		// WebViewClient error codes are negative, so a recorded error never equals the 200 success
		// value.
		paymentView.purchaseResult = errorCode;
	}
	
}
