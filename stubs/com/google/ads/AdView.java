/*
 * Stand-in for the ad SDK's banner AdView (com.google.ads, not served). There is no ad network here: the view takes its
 * place in the layout, loads no ad and answers each request with NO_FILL, posted to the main thread like a network
 * answer, to its AdListener.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements d {
	private AdListener listener;

	public AdView(Activity activity, c adSize) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}
}
