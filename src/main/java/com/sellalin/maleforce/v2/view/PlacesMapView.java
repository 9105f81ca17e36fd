/*
 * Map screen that fetches venue bubbles for the area on view and shows a balloon callout for a
 * tapped venue. It keeps its own VenuesModel, given to the VenuesBubblesController created in
 * startLoading. startLoading builds the URL from the map center, zoom and span; onResult reads
 * venues and bubbles from the model, posts an overlay refresh and keeps the venues as
 * displayedVenues. onOverlayTap reads a venue index from the item's snippet and places one reused
 * balloon at the item's point. The back key routes to onMapMoved while the balloon is visible.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.VenuesBubblesController;
import com.sellalin.maleforce.model.VenueModel;
import com.sellalin.maleforce.model.VenuesModel;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.Iterator;
import java.util.List;

public class PlacesMapView extends BaseMapView {
	
	/**
	 * Created on the first tap, added to the map once and then moved by changing its layout
	 * params.
	 */
	BalloonOverlayView callout;
	VenueModel selectedVenue;
	private VenuesModel venuesModel = null;
	List displayedVenues = null;
	List venues = null;
	List bubbles = null;	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (!redirectIfNotLoaded()) {
        
        	// A new instance for this screen; startLoading hands it to each bubbles controller.
        	venuesModel = new VenuesModel();
        	
	        BaseView.setTabButtons(this, BaseView.placesTabs, 6);
	
	        Bundle bundle = getIntent().getExtras();
	        // Both keys must be present; the strings are scaled to microdegrees, so "51.5" becomes
	        // 51500000.
	        if (bundle != null && bundle.containsKey("LATITUDE") && bundle.containsKey("LONGITUDE")) {
	        	String latitude = bundle.getString("LATITUDE");
	            String longitude = bundle.getString("LONGITUDE");
	
	            GeoPoint point = new GeoPoint( (int)(Double.parseDouble(latitude) * 1E6), (int)(Double.parseDouble(longitude) * 1E6));
	
	    		MapController controller = getMapView().getController();
	    		controller.setZoom(14);
	    		controller.animateTo(point);
	    		
	    		getMapView().invalidate();
	        }
	        
	        showSubHeader(getString(R.string.find_places_anywhere_world));
	        
	        MaleforceView.trackPage("/PlacesMapView");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	  // Only request code 28 with RESULT_OK is handled; the returned "DESIRED_VIEW" int picks
    	  // the view to open.
    	  if (requestCode == 28 && resultCode == RESULT_OK) {
    		  Bundle bundle = data.getExtras();
    		  BaseView.openView(this, bundle.getInt("DESIRED_VIEW"));
    	  }
    }
    
    @Override
    public final void onResult(String documentName){
    	
        venuesModel.setListDirty(false);
        venues = venuesModel.getVenues();
        bubbles = venuesModel.getBubbles();
        
          
        MapView mapView = getMapView();
        
        float centerLatitude = mapView.getMapCenter().getLatitudeE6() / 1E6F;
        float centerLongitude = mapView.getMapCenter().getLongitudeE6() / 1E6F;
        float latSpan = mapView.getLatitudeSpan() / 1E6F / 2;
        float lngSpan = mapView.getLongitudeSpan() / 1E6F / 2;
        float lat0 = centerLatitude - latSpan;
        float lng0 = centerLongitude + lngSpan;
        float lat1 = centerLatitude + latSpan;
        float lng1 = centerLongitude - lngSpan;

        // report the venues outside the visible boundaries
        for (Iterator i = venues.iterator(); i.hasNext();) {        	
        	VenueModel v = (VenueModel)i.next();
        	Float lat = Float.parseFloat(v.getLatitude());
        	Float lng = Float.parseFloat(v.getLongitude());
        	if (lat < lat0 || lat > lat1 || lng > lng0 || lng < lng1) {
        		String outsideMessage = "venue outside " + v.getVenueName() + " " + lat + " " + lng;
        	}
        	
        }

        String parsedMessage = "handleDocumentParsed() " + venues.size();
        
        runOnUiThread(new PlacesMapOverlayRefresher(this));
        // Tap indices from overlay snippets are looked up in this list.
        displayedVenues = venues;
        
        // The base handler runs after this screen has taken the new lists.
        super.onResult(documentName);
    }
    
    @Override
    protected final boolean startLoading() {
    	    	
    	GeoPoint center = getMapView().getMapCenter();
    	float centerLatitude = center.getLatitudeE6() / 1E6F;
    	float centerLongitude = center.getLongitudeE6() / 1E6F;
    	
    	boolean accessing = false;
    	// Nothing is sent when the longitude span is 0 or 360000000 microdegrees, a full 360
    	// degrees; the return value says whether a request went out.
    	if (getMapView().getLongitudeSpan() != 0 && getMapView().getLongitudeSpan() != 360000000) {
	    	super.startLoading();
	    	accessing = true;
	    	
	    	// Converts the latitude span to kilometres at about 111 km per degree: 90000
	    	// microdegrees gives 9.99, while 9000 gives 0.999 and is raised to the minimum of 1.
	    	float radiusKilometers = getMapView().getLatitudeSpan() * 111.0F / 1E6F;
	    	if (radiusKilometers < 1)
	    		radiusKilometers = 1;
	    	
	    	String url = "venues/bubbles/";
	    	url += Float.toString(centerLatitude) + "/";
	    	url += Float.toString(centerLongitude) + "/";
	    	// The zoom is sent one below the map's level; center 51.5, -0.1 at zoom 14 gives
	    	// "venues/bubbles/51.5/-0.1/13/9.99".
	    	url += (getMapView().getZoomLevel() - 1) + "/";
	    	url += radiusKilometers;
	    	
	    	VenuesBubblesController handler = new VenuesBubblesController(venuesModel);
	    	RequestManager.getInstance().sendRequest(this, this, url, handler);
    	}
        return accessing;
    }
    
	@Override
	public final void onOverlayTap(OverlayItem item) {		
    	// onMapMoved sets this back to false.
    	setLocationPending(true);
		
		// The snippet holds the venue's index as a decimal string; indexes past displayedVenues
		// are ignored.
		Integer index = Integer.parseInt(item.getSnippet());
				
		if (index.intValue() < displayedVenues.size()) {			
			selectedVenue = (VenueModel)this.displayedVenues.get(index);
			 
			GeoPoint point = item.getPoint();						
			
			boolean addView = false;
			if (callout == null) {
				callout = new BalloonOverlayView(getMapView().getContext());   
				addView = true;
			}
			
			// The balloon is hidden while it is re-filled and repositioned.
			callout.setVisibility(View.GONE);
			
			List overlays = getMapView().getOverlays();
			// With more than one overlay, hide is called on the balloon once for each marker
			// overlay.
			if (overlays.size() > 1) {
				for (Iterator i = overlays.iterator(); i.hasNext();) {
					Overlay overlay = (Overlay)i.next();
					if (overlay instanceof MapMarkerOverlay)
						MapMarkerOverlay.hide(callout);
				}
			}

			callout.setItem(item);
   		   		
			callout.setImage(loadBitmap(selectedVenue.getVenueCategoryIconResource()));
			
			callout.setOnClickListener(new PlaceDetailsClickListener(this, index));

			MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, point,
					MapView.LayoutParams.BOTTOM_CENTER);
			// MODE_MAP ties the view to the geo point so it moves with the map, and BOTTOM_CENTER
			// puts the balloon's bottom middle on that point.
			params.mode = MapView.LayoutParams.MODE_MAP;

			// Show the balloon view
			callout.setVisibility(View.VISIBLE);
			// Adding the view a second time is avoided; later taps only replace its layout params.
			if (addView) {
				getMapView().addView(callout, params);
			} else {
				callout.setLayoutParams(params);
			}
			MapController mapController = getMapView().getController();
			mapController.animateTo(point);
		}
	}
	
	@Override
	public final void onMapMoved() {
		// Hiding progress is posted to the UI thread before the pending flag is cleared.
		runOnUiThread(new HidePlacesProgressTask(this));
    	setLocationPending(false);
	}
	    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
		// While the balloon is visible the back key is consumed and handled by onMapMoved instead
		// of reaching the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && callout != null && callout.getVisibility() == View.VISIBLE) {
			onMapMoved();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);
		
		return handled;
    }
	    
	    
}
