/* Stand-in for the ad SDK's obfuscated class com.google.ads.a (not served by any registry): the ad loader type that unnamed.AdController holds. */
package com.google.ads;

public class a {
}
