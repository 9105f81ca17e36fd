/*
 * Shows one venue that arrives as serialized bytes, fills the header with its name, category,
 * town, address and check-in count, and loads the list of users at that venue. onCreate decodes
 * the venue, builds the header, then calls updateCheckInButton(false) and loadUsers;
 * RequestManager answers through onResult or onError. onResult reads small photo URLs from the
 * member model, clears bitmapCache and queues the downloads with FileObjectCache. Each finished
 * download reaches onComplete, which stores the bitmap under its list index for getAvatar to hand
 * to the adapter. bitmapCache is shared by download callbacks and the adapter, so each access
 * locks the map itself.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.controller.UsersParser;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.maleforce.model.VenueModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PlaceDetailsView extends BaseListView implements DownloadListener, ResultListener {

	/**
	 * Its size decides in onItemClicked whether a position opens a member profile or requests the
	 * next page.
	 */
	List users = null; 
	VenueModel venue = null;
	private List smallPhotoUrls = null;
	Bitmap defaultAvatar = null;
	MemberModel memberModel = null;
	/**
	 * Maps a list position, as an Integer, to its decoded avatar; cleared on every new user result
	 * because the positions then refer to a new list.
	 */
	HashMap bitmapCache = null;
	/**
	 * One-based page number; loadUsers sends it only when GPS coordinates are known.
	 */
	int page = 1;
	boolean pending = false;
	
	// restarts paging of the user list
	static void resetPage(PlaceDetailsView view) {
		view.page = 1;
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Setup runs only when exitIfNeeded returns false.
        if (!exitIfNeeded()) {
        	
        	//Extract the venue from the intent
        	Bundle bundle = getIntent().getExtras();
        	// "PLACE" holds the venue bytes written by PlacesHotspotView.onItemClicked.
        	ByteArrayInputStream bais = new ByteArrayInputStream(bundle.getByteArray("PLACE"));
            try {
				// Every later step reads venue, so any decode failure finishes the activity and
				// returns before the UI is built.
				venue = (VenueModel) DocumentObject.read(bais);
			} catch (Exception e) {
				finish();
				return;
			}
	        try {
				// A failed close is ignored because the venue is already decoded.
				bais.close();
			} catch (Exception e) {
				
			}
        	
            memberModel = MaleforceModel.getModel().getMemberModel();
            // The member model comes from the shared MaleforceModel and is reset before this
            // screen's request is sent.
            memberModel.reset();            
            
            requestNoTitle();
            
        	// getAvatar returns this bitmap for any position that has no downloaded avatar yet.
        	defaultAvatar = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_avatar);
        	bitmapCache = new HashMap();
        	
            setContentView(R.layout.place_details);
            
            bindAdapter(new PlaceShoutsAdapter(this));
            setActionButtons(-1, -1);        
        	TextView emptyView = (TextView)findViewById(android.R.id.empty);
        	getListView().setEmptyView(emptyView);     
        	
            ImageView arrow = (ImageView)findViewById(R.id.arrow);
            ViewGroup.LayoutParams lp = arrow.getLayoutParams();
            // Zero width plus INVISIBLE keeps the arrow from taking space or showing.
            lp.width = 0;
            arrow.setLayoutParams(lp);
            arrow.setVisibility(View.INVISIBLE);
            
            ((TextView)findViewById(R.id.venue_checkins_count)).setText(venue.getUsers().toString());
        
            ((TextView)findViewById(R.id.venue_name)).setText(venue.getVenueName());
        
            TextView location = (TextView)findViewById(R.id.venue_location);
            String categoryTownStr = getResources().getString(venue.getVenueCategoryResource());
            // The separator is added only when both parts are non-empty: category "Bar" and town
            // "Soho" give "Bar, Soho", an empty or null town gives "Bar".
            if (categoryTownStr.length() > 0 && venue.getTown() != null && venue.getTown().length() > 0)
            	categoryTownStr += ", ";
            location.setText(categoryTownStr + (venue.getTown() != null ? venue.getTown() : ""));
        
            ((ImageView)findViewById(R.id.venue_icon)).setImageResource(venue.getVenueCategoryIconResource());
            LinearLayout ratingLayout = (LinearLayout)findViewById(R.id.rating_layout);
            ratingLayout.setVisibility(View.GONE);
            
            TextView address = (TextView)findViewById(R.id.venue_address);
            String addressStr = getResources().getString(R.string.address);
            // getAddress1 must not be null, since length() is called on it.
            String addressLine = venue.getAddress1();
            // Each later part is appended when not null, with ", " only if text already exists and
            // the part is non-empty: "1 High St", null, "AB1", "" gives "1 High St, AB1".
            if (addressLine.length() > 0 && venue.getAddress2() != null && venue.getAddress2().length() > 0)
            	addressLine += ", ";
            if (venue.getAddress2() != null)
            	addressLine += venue.getAddress2();
            if (addressLine.length() > 0 && venue.getPostcode() != null && venue.getPostcode().length() > 0)
            	addressLine += ", ";
            if (venue.getPostcode() != null)
            	addressLine += venue.getPostcode();
            if (addressLine.length() > 0 && venue.getTown() != null && venue.getTown().length() > 0)
            	addressLine += ", ";
            if (venue.getTown() != null)
            	addressLine += venue.getTown();
            // The address label string is put in front of the joined line.
            address.setText(addressStr + addressLine);
        
            RelativeLayout detailsButton = (RelativeLayout)findViewById(R.id.venue_details_layout);
            detailsButton.setOnClickListener(new PlaceDetailsButtonListener(this));
            
            // The button starts in the checked-out state; refreshCheckInState computes the real
            // state.
            updateCheckInButton(false);
            
            loadUsers();
            
            MaleforceView.trackPage("/PlaceDetailsView");
        }
    }
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	  super.onActivityResult(requestCode, resultCode, data);
  	  // Only request code 28 with RESULT_OK re-evaluates the check-in button; other results are
  	  // ignored.
  	  if (requestCode == 28 && resultCode == RESULT_OK) {
  		  refreshCheckInState();
  	  }
    }
    
    final void loadUsers() {
        showDownloadProgress();
        // Venue id 42 on page 2 at 51.5, -0.1 gives "venue_users/list/42/2/51.5/-0.1"; without GPS
        // the URL stays "venue_users/list/42/" and carries no page.
        String url = "venue_users/list/" + venue.getId() + "/";
        if (MaleforceModel.getModel().getGPSLatitude() != null && MaleforceModel.getModel().getGPSLongitude() != null) {
        	url += page + "/" + MaleforceModel.getModel().getGPSLatitude() + "/" + MaleforceModel.getModel().getGPSLongitude();
        }
        // This activity is passed as context and as listener, so the response arrives in onResult
        // or onError.
        RequestManager.getInstance().sendRequest(this, this, url, new UsersParser());	
    }

    // opens the location update screen for this venue
    static void openUpdateLocation(PlaceDetailsView view) {
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent(view, UpdateLocationView.class);
    	try {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		view.venue.write(baos);
    		bundle.putByteArray("VENUE", baos.toByteArray());
    		intent.putExtras(bundle);
    		view.startActivity(intent);
    	} catch (Exception e) {
    		
    	}
    }
    
    /**
     * When logged out the button always shows the green check-in state whatever the argument; the
     * listener gets both flags to choose its action.
     */
    private void updateCheckInButton(boolean currentlyCheckedIn) {
        boolean loggedIn = SessionManager.getInstance().isLoggedIn();
        Button checkinButton = (Button)findViewById(R.id.check_in_button);
        if (loggedIn) {
	        int resourceId = currentlyCheckedIn ? R.drawable.btn_red_selector : R.drawable.btn_green_selector;	        
	        checkinButton.setBackgroundResource(resourceId);
	        resourceId = currentlyCheckedIn ? R.string.check_out : R.string.check_in;
	        checkinButton.setText(resourceId);
        } else {
 	        checkinButton.setBackgroundResource(R.drawable.btn_green_selector);
 	        checkinButton.setText(R.string.check_in);
        }
        checkinButton.setOnClickListener(new VenueCheckinClickListener(this, loggedIn, currentlyCheckedIn));
    }
    
	@Override
    public final void onResult(String documentName){
        hideProgress();
        // Indices in bitmapCache refer to the previous list, so it is cleared before new downloads
        // are queued.
        smallPhotoUrls = memberModel.getSmallPhotoUrls();
        synchronized (bitmapCache) {
            bitmapCache.clear();
        }
        // Downloads are queued only when there is at least one URL.
        if (smallPhotoUrls.size() > 0)
        	FileObjectCache.getInstance().enqueueAll(smallPhotoUrls, this, false);
        // The list refresh is posted through runOnUiThread so view changes happen on the UI
        // thread.
        runOnUiThread(new PlaceDetailsRefreshRunnable(this));
    }
	
	final void refreshCheckInState() {
    	// The user counts as checked in only when logged in and their id equals the id of some
    	// user in the member model's list; the scan stops at the first match.
    	boolean loggedIn = SessionManager.getInstance().isLoggedIn();
    	boolean checkedIn = false;
    	if (loggedIn) {
    		Long uid = SessionManager.getInstance().getUserModel().getId();
    		Iterator i = memberModel.getUsers().iterator();
    		while (i.hasNext()) {
    			UserModel user = (UserModel)i.next();
    			if (user.getId() == uid.longValue()) {
    				checkedIn = true;
    				break;
    			}
    		}
    	}
    	updateCheckInButton(checkedIn);
    }
    
    @Override
    public final void onError(String documentName, Exception exception) {
        // Progress is hidden before the failure is reported so the spinner does not stay up.
        hideProgress();
        notifyFailureOnUi();
    }
	
    @Override
    public final void onDownloadError(String url, Exception exception) {}
    
    @Override
    public final void onComplete(String url) {
    	// A URL's position in smallPhotoUrls is its list row; a URL not in the list gives -1 and
    	// is skipped, and a row already cached is not decoded again.
    	int index = smallPhotoUrls.indexOf(url);
    	boolean cached;
    	synchronized (bitmapCache) {
    		cached = bitmapCache.containsKey(index);
    	}
    	if (index >= 0 && !cached) {
    		Bitmap bitmap = FileObjectCache.getInstance().loadBitmap((String)smallPhotoUrls.get(index));
    		synchronized (bitmapCache) {
    			bitmapCache.put(index, bitmap);
    		}
    		// only notify changes for elements that are visible
    		if (index >= getListView().getFirstVisiblePosition() && index <= getListView().getLastVisiblePosition()) {
    	        runOnUiThread(new PlaceDetailsAdapterRefreshRunnable(this));
    		}
    	}
    	
    }
    
    @Override
    public final void onProgress(String url, int progress) {}
    
    
    @Override
    public final void onItemClicked(int position){
		// Positions below users.size() are members; any position at or past it is the trailing
		// row, so with 20 users position 20 raises page to 2 and reloads.
		if (position < users.size()) {	        
	        openMemberProfile((UserModel)users.get(position), memberModel);    	        
		} else {
			page++;
			loadUsers();
		}
    }

    // returns the downloaded avatar for the position, or the default one
    static Bitmap getAvatar(PlaceDetailsView view, int position) {
    	synchronized (view.bitmapCache) {
    		// The position is boxed to Integer so it matches the keys onComplete stores.
    		return view.bitmapCache.containsKey(Integer.valueOf(position)) ? (Bitmap)view.bitmapCache.get(Integer.valueOf(position)) : view.defaultAvatar;
    	}
    }

}
