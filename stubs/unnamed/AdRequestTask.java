/*
 * Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): the task that asks the ad
 * network for an ad. There is no ad network here, so every request ends in NO_FILL, reported to the AdController and,
 * for a banner, to the banner's listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdRequestTask extends AsyncTask<AdRequest, Void, AdRequest.ErrorCode> {
	private static long timeoutMillis = 60000;
	private final AdController controller;
	private String url;

	public AdRequestTask(AdController controller) {
		this.controller = controller;
	}

	public static void setTimeout(long millis) {
		timeoutMillis = millis;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected AdRequest.ErrorCode doInBackground(AdRequest... requests) {
		return AdRequest.ErrorCode.NO_FILL;
	}

	@Override
	protected void onPostExecute(AdRequest.ErrorCode error) {
		controller.onAdFailed(error);
		if (controller.getAdTarget() instanceof AdView)
			((AdView) controller.getAdTarget()).onFailedToReceiveAd(error);
	}
}
