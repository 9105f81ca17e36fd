/* Stand-in for the map add-on's Overlay (com.google.android.maps, not served): a layer drawn over a MapView that can take taps. */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
