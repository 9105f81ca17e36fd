/* Stand-in for the ad SDK's obfuscated class com.google.ads.b (not served): an ad that is not a banner view. */
package com.google.ads;

public class b implements d {
}
