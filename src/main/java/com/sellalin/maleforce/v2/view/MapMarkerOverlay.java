/*
 * Map overlay that keeps OverlayItem markers in a list locked on itself, so items can be added,
 * counted and cleared from different threads. ItemizedOverlay reads the items back through size
 * and createItem when populate runs. addItem calls populate itself, while refresh must be called
 * after clearItems. A tap is hit-tested against each marker's box, and the first match goes to
 * BaseMapView.onOverlayTap.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class MapMarkerOverlay extends ItemizedOverlay {
    /**
     * Every read and write of this list synchronizes on the list itself.
     */
    private ArrayList items = new ArrayList();
    private BaseMapView mapView = null;

    public MapMarkerOverlay(Drawable marker, BaseMapView mapView) {
        super(ItemizedOverlay.boundCenterBottom(marker));
        this.mapView = mapView;
    }

    public final void addItem(OverlayItem overlay) {
        // Each item's marker is rebound so that its bottom centre sits on the item's point, the
        // same as the default marker given to the super constructor.
        overlay.setMarker(ItemizedOverlay.boundCenterBottom(overlay.getMarker(4)));

        synchronized (items) {
            items.add(overlay);
        }

        // populate rereads every item through size and createItem, so the new item shows on the
        // map.
        populate();
    }

    public final void refresh() {
        super.populate();
    }

    protected final OverlayItem createItem(int i) {
        synchronized (items) {
            return (OverlayItem) items.get(i);
        }
    }

    public final int size() {
        synchronized (items) {
            return items.size();
        }
    }

    /**
     * This does not call populate, so the overlay keeps its old item count until refresh runs.
     */
    public final void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow flag is not passed on; false is always sent, so no marker shadows are drawn.
        super.draw(canvas, mapView, false);
    }

    public final boolean onTap(GeoPoint p, MapView mapView) {
        // The tap is converted to screen pixels once, so it can be compared with each marker's
        // pixel position.
        final Point screenCoords = mapView.getProjection().toPixels(p, null);
        boolean present = false;

        final RectF hitTestRecr = new RectF();
        synchronized (items) {
            for (Iterator it = items.iterator(); it.hasNext();) {
                final OverlayItem overLayItem = (OverlayItem) it.next();
                final Point point = mapView.getProjection().toPixels(overLayItem.getPoint(), null);

                final int height = overLayItem.getMarker(0).getMinimumHeight();
                final int width = overLayItem.getMarker(0).getMinimumWidth();

                // The box matches boundCenterBottom. For a 20×30 marker it spans x −10 to 10 and y
                // −30 to 0, and it is then moved to the item's pixel point.
                hitTestRecr.set(-width / 2, -height, width / 2, 0);
                hitTestRecr.offset(point.x, point.y);

                // The first item whose box contains the tap wins, and later overlapping items are
                // not checked.
                if (hitTestRecr.contains(screenCoords.x, screenCoords.y)) {
                    final String pressed = "item pressed: " + overLayItem.getTitle();

                    this.mapView.onOverlayTap(overLayItem);
                    present = true;
                    break;
                }
            }
        }

        // False reports the tap as not handled by this overlay.
        return present;
    }

    /**
     * Static helper that hides the given balloon and does nothing for null.
     */
    public final static void hide(BalloonOverlayView balloon) {
        if (balloon != null) {
            balloon.setVisibility(View.GONE);
        }
    }
}
