/* Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): device checks and web view setup. */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

public final class AdUtils {
	private static PowerManager powerManager;

	public static void configureWebView(AdWebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public static void initialize(Context context) {
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isScreenOn() {
		return powerManager == null || powerManager.isInteractive();
	}
}
