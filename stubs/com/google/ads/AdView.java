/*
 * Stand-in for the ad SDK's banner AdView (com.google.ads, not served). There is no ad network here: the view takes its
 * place in the layout, holds the SDK's AdController (package unnamed) and hands each request to it; the controller's
 * request task answers NO_FILL, which the view passes on to its AdListener.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import unnamed.AdController;

public class AdView extends FrameLayout implements d {
	private AdListener listener;
	private final AdController controller;

	public AdView(Activity activity, c adSize) {
		super(activity);
		controller = new AdController(activity, this, adSize, null);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		controller.loadAd(request);
	}

	/** The controller's request for this banner ended without an ad. */
	public void onFailedToReceiveAd(AdRequest.ErrorCode error) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, error);
	}
}
