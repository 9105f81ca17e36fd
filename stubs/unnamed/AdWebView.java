/* Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): the web view an ad is shown in. */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.AdActivity;

public class AdWebView extends WebView {
	private AdActivity adActivity;

	public AdWebView(Context context, com.google.ads.c adSize) {
		super(context);
	}

	/** Hides the ad and closes the screen it opened, if any. */
	public void close() {
		setVisibility(View.GONE);
		if (adActivity != null)
			adActivity.finish();
	}

	/** The screen this ad opened; none is opened here, so null. */
	public AdActivity getAdActivity() {
		return adActivity;
	}
}
