/* Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): what an ad asks AdActivity to open. */
package unnamed;

import java.util.HashMap;

public final class ActivityParams {
	public final String kind;
	public final HashMap params;

	public ActivityParams(String kind, HashMap params) {
		this.kind = kind;
		this.params = params;
	}
}
