package com.sellalin.maleforce.controller;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the device location from the last known
 * fixes and from live location updates
 */
public final class LocationFinder {


    private Activity activity = null;
    private LocationManager locationManager = null;
    private LocationListener locationListener = null;

    
/**
 * LocationCallback instance callback
 */
    
    LocationCallback callback = null;
    
        
/**
 * Constructor for the class
 * @param anActivity instance of the location caller activity
 * @param aCallback instance of the callback
 */

    public LocationFinder(Activity anActivity, LocationCallback aCallback) {

        activity = anActivity;
        
        callback = aCallback;
        
        locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

    }

/**
 * Start location updates
 */

    public final void startUpdates() {
               
        Location location = null;
        
        try {
            //Try get cached location from the location manager            
            List<LocationTimeEntry> locationTimes = new ArrayList<LocationTimeEntry>();
            Criteria locationCriteria = new Criteria();
            // Passing false asks for every matching provider, enabled or not, so a disabled
            // provider can still supply a last known fix.
            List<String> locationProviders = locationManager.getProviders(locationCriteria, false);
                    
            if (locationProviders != null) { 

                String starting= "location providers " + locationProviders.toString();
        
                for(String providerId : locationProviders) {
                    
                    Location loc = locationManager.getLastKnownLocation(providerId);
                    
                    if(loc != null) {
                        locationTimes.add(new LocationTimeEntry(this, loc));
                    }
                    
                }
                
                if(locationTimes.size() > 0) {
                    // The order comes from LocationTimeEntry's compareTo, and only the first entry
                    // after sorting is reported.
                    Collections.sort(locationTimes);
                    location = locationTimes.get(0).location;
                }
                
                
            }

            // The cached fix is reported before live updates are requested, so a caller can get a
            // position at once.
            if (location != null && callback != null) {
                callback.onLocation(location);
            }            
            
        
        } catch (IllegalArgumentException iae) {
            // Ignore...
        }        


        int total_providers = 0;
        //get fresh location updates
        locationListener = new LocationUpdateListener(this);

        try {
            // A minimum time and distance of zero ask for every update. A missing provider throws
            // IllegalArgumentException, which only skips that provider.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            total_providers++;            
        } catch (IllegalArgumentException iae) {
            // Ignore...
        }


        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            total_providers++;                    
        } catch (IllegalArgumentException iae) {
            // Ignore...
        }

        
        // This throws only when neither provider accepted the listener. By then locationListener
        // is already assigned, so isUpdating returns true and stopUpdates still applies.
        if(total_providers == 0) {
            throw new IllegalArgumentException(); 
        }        
                
    }

/**
 * Stop location updates
 */

    public final void stopUpdates() {

        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

    }

/**
 * Check if location updater is running
 */
    
    public final boolean isUpdating() {
        
        return locationListener != null;
        
    }
    

/**
 * Pass a fresh location to the callback; only non-network
 * fixes are reported as precise
 * @param location updated location
 */

    void updateLocation(Location location) {

        boolean isPrecise = true;

        if (callback != null) {

            // Any provider other than the network one, GPS included, is reported as precise.
            if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                isPrecise = false;
            }

            String message = "updateLocation() " + isPrecise + " " + location.getProvider();

            callback.onLocationUpdate(location, isPrecise);
        }

    }
    
}
