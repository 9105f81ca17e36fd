/* Stand-in for the ad SDK's AdListener (com.google.ads, not served): told how an ad request ended. */
package com.google.ads;

public interface AdListener {
	void onFailedToReceiveAd(d ad, AdRequest.ErrorCode error);
}
