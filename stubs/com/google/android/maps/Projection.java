/* Stand-in for the map add-on's Projection (com.google.android.maps, not served): maps points to the MapView's pixels. */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null)
			out = new Point();
		GeoPoint center = mapView.getMapCenter();
		out.x = mapView.mapWidth() / 2 + (int) ((long) (in.getLongitudeE6() - center.getLongitudeE6()) * mapView.mapWidth() / mapView.getLongitudeSpan());
		// Latitude maps linearly to pixels here, unlike the map add-on's Mercator projection.
		out.y = mapView.mapHeight() / 2 - (int) ((long) (in.getLatitudeE6() - center.getLatitudeE6()) * mapView.mapHeight() / mapView.getLatitudeSpan());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		return new GeoPoint(center.getLatitudeE6() - (int) ((long) (y - mapView.mapHeight() / 2) * mapView.getLatitudeSpan() / mapView.mapHeight()),
				center.getLongitudeE6() + (int) ((long) (x - mapView.mapWidth() / 2) * mapView.getLongitudeSpan() / mapView.mapWidth()));
	}
}
