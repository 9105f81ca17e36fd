/*
 * Lists venues fetched from the server and opens a details screen for a tapped venue. onCreate
 * binds the adapter and calls loadVenues, which sends the request with a VenuesController;
 * onResult clears the model's dirty flag, takes its venue list and posts an adapter refresh to the
 * UI thread. onItemClicked serializes the chosen venue into the "PLACE" extra and starts
 * PlaceDetailsView for request 9. When any started screen returns, the list is reloaded only if
 * the shared venues model is marked dirty.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.controller.VenuesController;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.VenueModel;
import com.sellalin.maleforce.model.VenuesModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PlacesHotspotView extends BaseListView implements ResultListener {
	
	/**
	 * Shared model from MaleforceModel; its dirty flag decides whether a returning screen triggers
	 * a reload.
	 */
	VenuesModel venuesModel = null;
	List venues = null;
	/**
	 * Appended to the URL only when GPS coordinates are known; this class never changes it from 1.
	 */
	private int page = 1;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!exitIfNeeded()) {
        	venuesModel = MaleforceModel.getModel().getVenuesModel();
        	requestNoTitle();
            setContentView(R.layout.user_list);
            bindAdapter(new VenueHotspotAdapter(this));
            hideSubHeaderText();
            setActionButtons(-1, -1);            
            setTabButtons(BaseView.placesTabs, 7);            
            TextView emptyView = (TextView)findViewById(android.R.id.empty);
            emptyView.setText(R.string.no_places);
            getListView().setEmptyView(emptyView);        
            loadVenues();
            MaleforceView.trackPage("/PlacesHotspotView");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	  super.onActivityResult(requestCode, resultCode, data);
    	  
    	  switch (requestCode) {
    	  // Request 9 is the details screen opened in onItemClicked. If it returns both
    	  // coordinates, this screen switches to view 6 and finishes without reloading.
    	  case 9:
    		  if (resultCode == RESULT_OK) {
    			  Bundle bundle = data.getExtras();
    			  String lat = bundle.getString("LATITUDE");
    			  String lon = bundle.getString("LONGITUDE");
    			  if (lat != null && lon != null) {
    				  openViewAndFinish(this, 6);
    				  return;
    			  }
    		  }
    		  break;
    	  }
    	  
    	  // Runs for every returned result except the finishing case above, and reloads only when
    	  // the list was marked dirty.
    	  if (venuesModel.isListDirty())
    		  loadVenues();
    }
    
    private void loadVenues() {

        showDownloadProgress();
        // With GPS at 51.5, -0.1 the URL becomes "venues/list/1/51.5/-0.1"; without it, just
        // "venues/list/".
        String url = "venues/list/";
        if (MaleforceModel.getModel().getGPSLatitude() != null  && MaleforceModel.getModel().getGPSLongitude() != null) {
        	url += page + "/" + MaleforceModel.getModel().getGPSLatitude() + "/" + MaleforceModel.getModel().getGPSLongitude();
        }
        RequestManager.getInstance().sendRequest(this, this, url, new VenuesController());	
    }
    
    @Override
    public final void onResult(String documentName) {
        hideProgress();
        // Clearing the flag on success stops onActivityResult from reloading until the list is
        // marked dirty again.
        venuesModel.setListDirty(false);
        venues = venuesModel.getVenues();
        String message = "handleDocumentParsed() " + venues.size();
        
        runOnUiThread(new HotspotAdapterRefreshRunnable(this));
    }
    
    @Override
    public final void onError(String documentName, Exception exception) {
        hideProgress();
        notifyFailureOnUi();
    }
    
    @Override
    public final void onItemClicked(int position) {

        // The position must index into the venues list from the last result.
        VenueModel venue = (VenueModel)venues.get(position);
 	   	        
	    Bundle bundle = new Bundle();                                    
		Intent openVenueDetails = new Intent(this, PlaceDetailsView.class);		
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    try {
					venue.write(baos);
	    } catch (Exception e) {
			// If the venue cannot be serialized the click is ignored.
			return;
		}
	    bundle.putByteArray("PLACE", baos.toByteArray());
	    openVenueDetails.putExtras(bundle);
	    
        // Started for a result so onActivityResult can react to request 9.
        startActivityForResult(openVenueDetails, 9);
    	
    }
}
