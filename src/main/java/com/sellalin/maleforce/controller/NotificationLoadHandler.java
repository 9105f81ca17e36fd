package com.sellalin.maleforce.controller;

import android.content.Context;

import com.sellalin.maleforce.v2.view.NotificationService;

/**
 * Implementation of maleforce request for downloading
 * application notification messages
 */
final class NotificationLoadHandler extends MaleforceRequest {
    

/**
 * Reference to the request manager instance 
 */

    private RequestManager manager = null;    
    
/**
 * Reference to the notification service providing loading context
 */
       
    private final NotificationService service;
    
/**
 * Request url
 */    
        
    private final String url;
    
    
/**
 * Constructor for the class
 * @param requestManager instance of the request manager
 * @param context activity context for the request
 * @param aService NotificationService calling the request
 * @param mUrl url for notification messages request
 */
        
    NotificationLoadHandler(RequestManager requestManager, Context context, NotificationService aService, String mUrl) {
        
        // The same service usually arrives here twice, once as the request context and once as the
        // callback target.
        super(context);
        
        manager = requestManager;        
        service = aService;        
        url = mUrl;
        
    }

    
/**
 * Handler for success parsing of the loaded xml document
 */

    @Override
    protected final void onSuccess(int requestId) {
        
        service.handleParsedNotification(url);
    
    }   

/**
 * Handler for the error response
 */    

    @Override
    protected final void onRequestError(Exception e) {
        
        String message = e.getMessage();
        
        // A ModelUpToDateException message, compared case-insensitively, is handled exactly like a
        // successful parse. Any other error, or an error with no message, ends the service.
        if (message != null && message.equalsIgnoreCase("ModelUpToDateException")) {
            
            service.handleParsedNotification(url);                    
        
        } else {            
            
            service.finishService();
        
        }

    }   

}
