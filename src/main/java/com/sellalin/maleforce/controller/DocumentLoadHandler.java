package com.sellalin.maleforce.controller;

import android.content.Context;

import java.net.ProtocolException;

/**
 * Implementation of maleforce request for loading a document
 */
final class DocumentLoadHandler extends MaleforceRequest {
    
    
/**
 * Reference to the request manager
 */    

    private RequestManager manager = null;
    
        
/**
 * Requested document's url
 */
        
    private final String url;

/**
 * Constructor for the class
 * @param requestManager request manager reference
 * @param context activity's context
 * @param mUrl documents url to load
 */

        
    DocumentLoadHandler(RequestManager requestManager, Context context, String mUrl) {
        super(context);
        manager = requestManager;
        url = mUrl;
        
    }
    
    
/**
 * Handler for success parsing of a loaded xml document
 */

    @Override
    protected final void onSuccess(int requestId) {
        
    
        String message2 = "***********   handleDocParsed - " + url + "  mCurrentUrl: " + manager.currentUrl;
            
        // Only the most recently requested document is reported
        if(manager.currentUrl != null && manager.currentUrl.equals(url)) {         
            // A response for a url that a later loadDocument call has replaced is dropped here,
            // with no callback at all.
            manager.listener.onResult(url);
        
        }            

        
    }    	


/**
 * Handler response error result
 */    

    @Override
    protected final void onRequestError(Exception e) {
        
        // A redirect refusal is reported under getUrl() instead of the requested url. Every other
        // error goes out under the requested url. Errors are reported even for superseded
        // requests, because no currentUrl check is made here.
        if ((e instanceof ProtocolException) && (e.getMessage().equalsIgnoreCase("Redirect not supported"))) {        
            manager.listener.onError(getUrl(), e);
        
        } else {
            manager.listener.onError(url, e);
        
        }

    }    	    

}
