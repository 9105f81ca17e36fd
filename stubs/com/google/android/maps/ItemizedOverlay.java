/* Stand-in for the map add-on's ItemizedOverlay (com.google.android.maps, not served): an overlay of markers taken from size() and createItem(i) by populate(). */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The shadow argument of draw is ignored and taps reach no item, unlike the map add-on, which
 * draws marker shadows and passes taps to its items.
 */
public abstract class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
			marker.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return marker;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	protected final void populate() {
		List<OverlayItem> list = new ArrayList<OverlayItem>();
		for (int i = 0; i < size(); i++)
			list.add(createItem(i));
		items = list;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point p = new Point();
		for (OverlayItem item : items) {
			Drawable marker = item.getMarker(0) != null ? item.getMarker(0) : defaultMarker;
			if (marker == null)
				continue;
			mapView.getProjection().toPixels(item.getPoint(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
