/* Stand-in for the map add-on's MapActivity (com.google.android.maps, not served): the Activity that hosts a MapView. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
