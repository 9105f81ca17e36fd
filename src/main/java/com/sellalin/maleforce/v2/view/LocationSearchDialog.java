/*
 * Builds an alert dialog for finding a place. The dialog has a text field with optional
 * suggestions, a national or worldwide choice, a search button and a result list. The button's
 * listener leads to searchLocation, which sends a geolocate request through a callback object.
 * updateLocationListOnUiThread redraws the result list. Tapping a row closes the dialog and passes
 * the matching entry of the locations field to onLocationChosen. onLocationQueried and
 * onLocationChosen do nothing in this class, so any reaction comes from an overriding subclass.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellalin.maleforce.controller.GeolocateParser;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.LocationModel;

import java.net.URLEncoder;
import java.util.List;

public class LocationSearchDialog implements AdapterView.OnItemClickListener {
	
	Activity activity = null;
	/**
	 * Read by onItemClick to map a tapped row to a location. It starts null, and the constructor
	 * does not set it: its locations argument shadows this field and only feeds the suggestions.
	 */
	List locations = null;
	AutoCompleteTextView searchField;
	RadioButton nationalButton;
	private RadioButton worldwideButton;
	/**
	 * Decides which radio button starts checked.
	 */
	private boolean nationalFirst = false;
	ListView locationList = null;
	private AlertDialog dialog = null;
	
	/**
	 * Inflates the layout, wires the listeners and creates the dialog without showing it;
	 * showDialog must be called afterwards.
	 */
	public LocationSearchDialog(Activity a, String caption, List locations, boolean nationalFirst) {
		this.activity = a;
		this.nationalFirst = nationalFirst;
		LayoutInflater i = activity.getLayoutInflater();
		View view = i.inflate(R.layout.search_location_dialog, null);
		
		AutoCompleteTextView atv = (AutoCompleteTextView)view.findViewById(R.id.search_location);
		this.searchField = atv;
		// A null caption leaves the search field empty.
		if (caption != null) {
			atv.setText(caption);
		}
		
		// Without a suggestion list the field gets no adapter and offers no dropdown.
		if (locations != null) {
			ArrayAdapter adapter = new ArrayAdapter(this.activity, android.R.layout.simple_dropdown_item_1line, locations);
			atv.setAdapter(adapter);
		}
		
		RadioButton rb = (RadioButton)view.findViewById(R.id.national);
		nationalButton = rb;
		rb = (RadioButton)view.findViewById(R.id.worldwide);
		worldwideButton = rb;
		if (nationalFirst) {
			nationalButton.setChecked(true);
		} else {
			worldwideButton.setChecked(true);
		}

		Button btn = (Button)view.findViewById(R.id.search_button);
		btn.setOnClickListener(new LocationSearchClickListener(this));
		
		ListView list = (ListView)view.findViewById(R.id.location_list);
		locationList = list;
		list.setAdapter(new LocationSearchAdapter(this));
		list.setOnItemClickListener(this);

		// The empty view stands in for the list while it has no rows, as before the first search.
		TextView empty = (TextView)view.findViewById(android.R.id.empty);
		list.setEmptyView(empty);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(view);
		this.dialog = builder.create();
	}
	
	public final void showDialog() {
		dialog.show();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.dismiss();
		LocationModel location = (LocationModel)locations.get(position);
		onLocationChosen(location);
	}
	
	public void onLocationQueried(String string, final boolean nationalFirst) {
	}
	
	public void onLocationChosen(LocationModel location) {
	}
	
	/**
	 * The cast holds because the constructor installs a LocationSearchAdapter on this list.
	 */
	LocationSearchAdapter getLocationAdapter() {
		return (LocationSearchAdapter)locationList.getAdapter();
	}
	
	/**
	 * Builds and starts a geolocate request for the query. Any exception raised while building or
	 * starting it is caught and ignored.
	 */
	void searchLocation(String query) {
		try {
			if (nationalButton.isChecked()) {
				// restrict the search to the device's country: SIM, then network, then locale
				StringBuilder builder = new StringBuilder(String.valueOf(query)).append(", ");
				TelephonyManager telephony = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
				String simCountryIso = telephony.getSimCountryIso();
				String countryCode;
				// An empty SIM country falls back to the network country and then to the locale.
				// With the SIM country "gb", "Leeds" becomes "Leeds, GB"; if all three are empty,
				// the query ends with ", ".
				if (simCountryIso != null && simCountryIso.length() > 0) {
					countryCode = simCountryIso.toUpperCase();
				} else {
					String networkCountryIso = telephony.getNetworkCountryIso();
					if (networkCountryIso != null && networkCountryIso.length() > 0) {
						countryCode = networkCountryIso.toUpperCase();
					} else {
						String country = activity.getResources().getConfiguration().locale.getCountry();
						countryCode = country != null && country.length() > 0 ? country.toUpperCase() : "";
					}
				}
				query = builder.append(countryCode).toString();
			}
			// URL-encoded as UTF-8, so "Leeds, GB" becomes "Leeds%2C+GB".
			String path = "geolocate?query=" + URLEncoder.encode(query, "UTF-8");
			MaleforceRequest request = new LocationTransactionCallback(this, activity);
			request.setProgressMessageId(R.string.searching);
			request.setErrorDialogId(R.string.error_searching);
			request.setUrl(path);
			request.setHandler(new GeolocateParser());
			request.execute();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Posting through runOnUiThread lets this be called from a thread other than the UI thread.
	 */
	void updateLocationListOnUiThread() {
		activity.runOnUiThread(new LocationListRefreshRunnable(this));
	}
}
