/*
 * Reads a member or venue from the intent extras and fills in the title and detail text. With
 * neither, it starts a LocationFinder whose callbacks post each fix to updateLocation on the UI
 * thread. updateLocation stores the coordinates in a LocationModel, asks the geocoder for up to
 * five addresses and, when it finds any, offers them through buildAddressListDialog. This screen
 * owns the progress dialog and the location updates, and onDestroy tears both down. join and
 * coordinates build the comma-separated text and drop any null or empty part.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.controller.LocationCallback;
import com.sellalin.maleforce.controller.LocationFinder;
import com.sellalin.maleforce.model.LocationModel;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.maleforce.model.VenueModel;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Locale;

/**
 * Shows a location or picks one. With a "USER" (and "THUMB_URL") or "VENUE" extra it shows where that
 * member or venue is. Without one it finds the device's location, offers the addresses found there, and
 * returns the chosen one as a serialized LocationModel under "LOCATION" (request 27).
 */
public class UpdateLocationView extends BaseView implements LocationCallback {

	/**
	 * Stays null until the first fix reaches updateLocation.
	 */
	LocationModel location = null;
	UserModel user = null;
	VenueModel venue = null;
	private LocationFinder locationFinder = null;
	/**
	 * Created only in pick mode, which is also the only mode that starts the LocationFinder whose
	 * callbacks lead to updateLocation.
	 */
	Geocoder geocoder = null;
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When exitIfNeeded reports true, no layout is set up and the method leaves at once.
		if (exitIfNeeded()) {
			return;
		}
		requestNoTitle();
		setContentView(R.layout.update_location);
		setActionButtons(-1, -1);

		Bundle extras = getIntent().getExtras();
		// USER wins over VENUE when both are present. A missing or unreadable payload, including a
		// null byte array, is caught and finishes the screen before any view is touched.
		try {
			if (extras != null && extras.containsKey("USER")) {
				user = (UserModel) DocumentObject.read(new ByteArrayInputStream(extras.getByteArray("USER")));
			} else if (extras != null && extras.containsKey("VENUE")) {
				venue = (VenueModel) DocumentObject.read(new ByteArrayInputStream(extras.getByteArray("VENUE")));
			}
		} catch (Exception e) {
			finish();
			return;
		}

		TextView title = (TextView) findViewById(R.id.location_title);
		TextView details = (TextView) findViewById(R.id.location_details);
		Button button = (Button) findViewById(R.id.save_location_button);
		button.setOnClickListener(new SaveLocationClickListener(this));

		if (user != null) {
			title.setText(user.getProfileName());
			// Example: location "Soho" with latitude "51.5" and longitude "-0.13" gives "Soho,
			// 51.5, -0.13". With no location text, only the coordinates show.
			details.setText(join(user.getLocation(), coordinates(user.getLatitude(), user.getLongitude())));
			if (extras.getString("THUMB_URL") != null) {
				// The profile has downloaded the thumbnail already; a missing one leaves the view empty.
				ImageView thumb = (ImageView) findViewById(R.id.location_thumb);
				thumb.setImageBitmap(FileObjectCache.getInstance().loadBitmap(extras.getString("THUMB_URL")));
				thumb.setVisibility(View.VISIBLE);
			}
			button.setText(R.string.close);
		} else if (venue != null) {
			title.setText(venue.getVenueName());
			// Address, postcode, town and coordinates are chained left to right, so an empty part
			// drops out together with its comma.
			details.setText(join(join(venue.getAddress1(), venue.getPostcode()),
					join(venue.getTown(), coordinates(venue.getLatitude(), venue.getLongitude()))));
			button.setText(R.string.close);
		} else {
			title.setText(R.string.getting_location);
			geocoder = new Geocoder(this, Locale.getDefault());
			locationFinder = new LocationFinder(this, this);
			// The dialog is indeterminate and cancelable. dismissProgress clears it on the first
			// fix, on a failed start or on destroy.
			progressDialog = ProgressDialog.show(this, null, getText(R.string.getting_location), true, true);
			try {
				// An IllegalArgumentException from startUpdates ends the wait at once: the
				// progress is dismissed and the error toast is posted.
				locationFinder.startUpdates();
			} catch (IllegalArgumentException e) {
				dismissProgress();
				runOnUiThread(new LocationErrorToastRunnable(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationFinder exists only in pick mode, so display mode skips this.
		if (locationFinder != null) {
			locationFinder.stopUpdates();
		}
		dismissProgress();
	}

	@Override
	public final void onLocation(Location fix) {
		// Posted to the UI thread because updateLocation changes views. Unlike onLocationUpdate,
		// this leaves updates running.
		runOnUiThread(new UpdateLocationRunnable(this, fix));
	}

	@Override
	public final void onLocationUpdate(Location fix, boolean isNew) {
		// Updates stop on the first update, so this path delivers one fix.
		locationFinder.stopUpdates();
		runOnUiThread(new UpdateLocationRunnable(this, fix));
	}

	/**
	 * Takes the fix as the location and offers the addresses the geocoder finds there; without any, the
	 * coordinates alone are kept.
	 */
	final void updateLocation(Location fix) {
		dismissProgress();
		location = new LocationModel();
		location.setLatitude(Double.toString(fix.getLatitude()));
		location.setLongitude(Double.toString(fix.getLongitude()));
		((TextView) findViewById(R.id.location_title)).setText(R.string.location_set);
		((TextView) findViewById(R.id.location_details)).setText(coordinates(location.getLatitude(),
				location.getLongitude()));
		try {
			// A null or empty result leaves the bare coordinates. A geocoder failure shows the
			// error toast but keeps the coordinates already set.
			List addresses = geocoder.getFromLocation(fix.getLatitude(),
					fix.getLongitude(), 5);
			if (addresses != null && addresses.size() > 0) {
				runOnUiThread(new ShowAddressDialogRunnable(this, addresses));
			}
		} catch (Exception e) {
			runOnUiThread(new LocationErrorToastRunnable(this));
		}
	}

	final Dialog buildAddressListDialog(List addresses) {
		// Items keep the order of the addresses list, so the click listener can map the chosen
		// index back to the same Address.
		CharSequence[] items = new CharSequence[addresses.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = getAddress((Address) addresses.get(i));
		}
		return new AlertDialog.Builder(this).setItems(items, new AddressSelectClickListener(this, addresses))
				.create();
	}

	/** The address lines joined by ", ". */
	static String getAddress(Address address) {
		String text = null;
		// getMaxAddressLineIndex is -1 for an address without lines, so the loop is skipped and ""
		// is returned.
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			text = join(text, address.getAddressLine(i));
		}
		return text == null ? "" : text;
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Clearing the field makes a second call do nothing.
		progressDialog = null;
	}

	private static String coordinates(String latitude, String longitude) {
		// Both parts are needed. Either one null gives null, which join then skips.
		return latitude == null || longitude == null ? null : latitude + ", " + longitude;
	}

	/**
	 * A null or empty a returns b unchanged, possibly null. For example, join("A", "") is "A" and
	 * join("A", "B") is "A, B".
	 */
	private static String join(String a, String b) {
		if (a == null || a.length() == 0) {
			return b;
		}
		return b == null || b.length() == 0 ? a : a + ", " + b;
	}
}
