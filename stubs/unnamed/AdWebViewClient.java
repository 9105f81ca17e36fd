/* Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): the client of an ad's web view. */
package unnamed;

import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
	public AdWebViewClient(AdController controller, AdType type, boolean banner) {
	}
}
