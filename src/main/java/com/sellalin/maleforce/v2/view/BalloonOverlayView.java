package com.sellalin.maleforce.v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

/**
 * Frame holding the map pop-up balloon built from popup_balloon, with 10 px of padding on the left
 * and right.
 */
public final class BalloonOverlayView extends FrameLayout {

	// balloon outer container
	private LinearLayout container;
	// balloon text
	private TextView titleView;
	// balloon image
	private ImageView imageView;
	// clicked button image
	private ImageView closeButton;

	/**
	 * Create a new BalloonOverlayView.
	 * 
	 * @param context
	 *            - The activity context.
	 */
	public BalloonOverlayView(final Context context) {
		super(context);

		this.closeButton = null;

		setPadding(10, 0, 10, 0);
		this.container = new LinearLayout(context);
		this.container.setVisibility(LinearLayout.VISIBLE);

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With the container as root, the layout is attached to it and the container is returned,
		// so the lookups below search inside it.
		final View view = inflater.inflate(R.layout.popup_balloon,
				this.container);

		this.titleView = (TextView) view.findViewById(R.id.balloon_item_title);
		this.imageView = (ImageView) view.findViewById(R.id.balloon_item_image);
		this.closeButton = (ImageView) view
				.findViewById(R.id.balloon_clicked_button);

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With no gravity, the container sits at the frame's top-left corner.
		params.gravity = Gravity.NO_GRAVITY;

		addView(this.container, params);

	}

	/**
	 * Sets the item info on the pop-up balloon and makes it visible.
	 * 
	 * @param item
	 *            - The item containing the info to be displayed.
	 * 
	 */
	public final void setItem(final OverlayItem item) {

		// The container is made visible on every call, so setting an item always shows the
		// balloon.
		this.container.setVisibility(LinearLayout.VISIBLE);

		// setData title:
		if (item.getTitle() != null) {
			titleView.setVisibility(LinearLayout.VISIBLE);
			titleView.setText(item.getTitle());
		} else {
			titleView.setVisibility(LinearLayout.GONE);
		}
	}

	public final void setImage(final Bitmap image) {
		imageView.setImageBitmap(image);
	}

	/**
	 * Set a {@code OnClickListener} for this {@code BalloonOverlayView}
	 * 
	 * @param l
	 *            - the click listener
	 */
	@Override
	public final void setOnClickListener(final OnClickListener l) {
		// The listener goes only to the close button; taps elsewhere on the balloon do not reach
		// it.
		closeButton.setOnClickListener(l);
	}
}
