/* Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): the ad events AdController passes on. Nothing listens here. */
package unnamed;

public class AdEventListener {
	public void onNoFill() {
	}

	public void onNetworkError() {
	}

	public void onReceived() {
	}

	public void onDismissed() {
	}

	public void onLeftApplication() {
	}

	public void onAdEvent(String event) {
	}
}
