/*
 * Process-wide static holder for the OAuth consumer key, consumer secret and callback host. The
 * setters must run before any client is built, because every Twitter thread and the token request
 * read these values at the moment they run.
 */
package com.sellalin.common.twitter;

public final class TwitterConfig {
	private static String consumerKey = "";
	private static String consumerSecret = "";
	private static String callbackHost = "afl";

	public static void setCallbackHost(String name) {
		callbackHost = name;
	}

	public static String getCallbackUrl() {
		return "x-oauthflow-twitter://" + callbackHost;
	}

	public static String getConsumerKey() {
		return consumerKey;
	}

	public static void setConsumerKey(String key) {
		consumerKey = key;
	}

	public static String getConsumerSecret() {
		return consumerSecret;
	}

	public static void setConsumerSecret(String secret) {
		consumerSecret = secret;
	}
}
