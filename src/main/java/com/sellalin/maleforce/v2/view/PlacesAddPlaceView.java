package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.model.AutoCompleteModel;
import com.sellalin.maleforce.model.LocationModel;
import com.sellalin.maleforce.model.VenueModel;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Form for adding a venue. Coordinates come from a resolved location that must match the typed
 * address and postcode.
 */
public class PlacesAddPlaceView extends BaseView  {
	
	LocationModel location = null;
			
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!exitIfNeeded()) {
            requestNoTitle();
            setContentView(R.layout.add_place);
            hideSubHeaderText();
            setActionButtons(-1, -1);
            setTabButtons(BaseView.placesTabs, 8);       
        	
            Spinner categorySpinner = (Spinner)findViewById(R.id.category_spinner);
        	// Names are loaded in category id order from 1, so spinner position p corresponds to
        	// id p + 1 in submitVenue.
        	ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, loadCategoryNames());
        	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	categorySpinner.setAdapter(adapter);
            
        	Button submitButton = (Button)findViewById(R.id.submit_button);
        	submitButton.setOnClickListener(new AddPlaceSubmitClickListener(this));
        	
        	Button locationButton = (Button)findViewById(R.id.use_current_location_button);
        	locationButton.setOnClickListener(new UpdateLocationClickListener(this));
            
            MaleforceView.trackPage("/PlacesAddView");	
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	switch (requestCode) {
    	
    	// Request 27 returns a serialized LocationModel under "LOCATION". It fills the address and
    	// postcode fields; read errors leave the fields unchanged.
    	case 27:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
	    		    	
	            try {		            	
	            	ByteArrayInputStream bais = new ByteArrayInputStream(bundle.getByteArray("LOCATION"));
	            	location = (LocationModel) DocumentObject.read(bais);	            	
	            	bais.close();
	            	
	            	((EditText)findViewById(R.id.address)).setText(location.getAddress());
	            	((EditText)findViewById(R.id.postcode)).setText(location.getPostcode());
	
				} catch (Exception e) {
					
				}
    		}
    		break;
    	}
    }
    
    /**
     * Stops at the first id whose resource is R.string.empty. Ids must run from 1 without gaps, or
     * later categories are dropped.
     */
    private ArrayList loadCategoryNames() {
    	ArrayList categories = new ArrayList();
    	int i = 1;
    	while (true) {
    		int res = VenueModel.getVenueCategoryResource(Integer.valueOf(i));
    		if (res == R.string.empty)
    			break;
    		categories.add(getResources().getString(res));
    		i++;
    	}
    	return categories;
    }
    
    // submits directly when the entered address matches the resolved location, otherwise looks the location up first
    static void checkLocationAndSubmit(PlacesAddPlaceView view) {
    	List locations = null;
    	EditText address = (EditText)view.findViewById(R.id.address);
    	EditText postcode = (EditText)view.findViewById(R.id.postcode);
    	if (view.location != null && view.location.getAddress() != null && view.location.getPostcode() != null
    			&& view.location.getAddress().equals(address.getText().toString())
    			&& view.location.getPostcode().equals(postcode.getText().toString())) {
    		view.submitVenue();
    	} else {
    		// Cleared so coordinates from an earlier address are not reused. The postcode is the
    		// preferred query, and the address is used when the postcode is empty.
    		view.location = null;
    		String query = postcode.getText().toString();
    		if (query == null || query.length() <= 0)
    			query = address.getText().toString();
    		AutoCompleteModel autoComplete = BaseView.loadAutoComplete(view);
    		if (autoComplete.hasLocations())
    			locations = autoComplete.getLocationsEntered();
    		new LocationSearchTask(view, view, query, locations, address, postcode).launch();
    	}
    }
    
    /**
     * Requires a non-null location, because its latitude and longitude are appended unencoded.
     * Typed text is URL-encoded.
     */
    final void submitVenue() {
    	EditText venueName = (EditText)findViewById(R.id.venue_name);
    	Spinner venueCategory = (Spinner)findViewById(R.id.category_spinner);
    	EditText phone = (EditText)findViewById(R.id.telephone_number);
    	EditText address = (EditText)findViewById(R.id.address);
    	EditText postcode = (EditText)findViewById(R.id.postcode);
    	
    	int selectedPosition = venueCategory.getSelectedItemPosition();
    	
    	StringBuffer url = new StringBuffer();
    	url.append("venue/add?");
    	
    	url.append("name=").append(URLEncoder.encode(venueName.getText().toString()));
    	url.append("&address1=").append(URLEncoder.encode(address.getText().toString()));
    	url.append("&telephone=").append(URLEncoder.encode(phone.getText().toString()));
    	url.append("&postcode=").append(URLEncoder.encode(postcode.getText().toString()));
    	url.append("&latitude=").append(location.getLatitude());
    	url.append("&longitude=").append(location.getLongitude());

    	// The category id is omitted when nothing is selected; otherwise position 0 sends 1.
    	if (selectedPosition != AdapterView.INVALID_POSITION)
    		url.append("&venue_category_id=" + (selectedPosition + 1));

        new PlacesSubmitTask(this, this).setUrl(url.toString()).setProgressMessage(R.string.submitting).launch();

    }
    
    static void showSubmitResult(PlacesAddPlaceView view, String message, boolean success) {
    	// Results may arrive off the UI thread, so display is posted to it.
    	view.runOnUiThread(new SubmitResultRunnable(view, message, success));
    }
}
