/*
 * Stand-in for the map add-on's MapView (com.google.android.maps, not served): a plain view with no tiles. It keeps a
 * centre and a zoom level, works out the spans from them and its size, draws its overlays, places children with
 * MapView.LayoutParams at their points and sends taps to the overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int FULL_LONGITUDE = 360000000, FULL_LATITUDE = 180000000;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int MODE_MAP = 0;
		public static final int BOTTOM_CENTER = 81;
		public int mode;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	/** No zoom buttons are drawn; zoom changes through the controller. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/** A 256-pixel world at zoom 0, doubling with each level; a view not laid out yet counts as 320 x 480. */
	public int getLongitudeSpan() {
		return (int) Math.min(FULL_LONGITUDE, (long) FULL_LONGITUDE * mapWidth() / (256L << zoom));
	}

	public int getLatitudeSpan() {
		return (int) Math.min(FULL_LATITUDE, (long) FULL_LONGITUDE * mapHeight() / (256L << zoom));
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	int mapWidth() {
		return getWidth() > 0 ? getWidth() : 320;
	}

	int mapHeight() {
		return getHeight() > 0 ? getHeight() : 480;
	}

	void setCenter(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	int setZoom(int level) {
		zoom = Math.max(1, Math.min(21, level));
		requestLayout();
		invalidate();
		return zoom;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(320, widthSpec), getDefaultSize(480, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point p = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
				projection.toPixels(((LayoutParams) child.getLayoutParams()).point, p);
				child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
			} else {
				child.layout(0, 0, w, h);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(point, this))
					return true;
		}
		return true;
	}
}
