/* Stand-in for the ad SDK's obfuscated interface com.google.ads.d (not served): any ad (a banner AdView or a b). */
package com.google.ads;

public interface d {
}
