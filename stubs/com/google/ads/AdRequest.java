/* Stand-in for the ad SDK's AdRequest (com.google.ads, not served): one request for an ad, and the reasons one can fail. */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}
}
