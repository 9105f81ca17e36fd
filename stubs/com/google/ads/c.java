/* Stand-in for the ad SDK's obfuscated class com.google.ads.c (not served): an ad size; the banner is the one size used. */
package com.google.ads;

public class c {
	public static final c BANNER = new c();
}
