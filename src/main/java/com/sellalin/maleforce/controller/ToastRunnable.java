package com.sellalin.maleforce.controller;

import android.widget.Toast;

/**
 * Toast runnable
 */
final class ToastRunnable implements Runnable {

/**
 * Request whose message is shown
 */

    private MaleforceRequest request = null;

     
        
/** 
 * Class constructor
 * @param loaderRequest instance of presenter request
 */
    
        ToastRunnable(MaleforceRequest loaderRequest) {
    
        request = loaderRequest;
    
    }
    
            
        /**
         * A Toast needs a thread with a Looper, so this must be run on the UI thread. The text is
         * the string resource whose id is uiCallbackId.
         */
        @Override
        public final void run() {  
                           
            //For WS API error in toast will not get loaded result             
            Toast.makeText(request.context, request.context.getResources().getString(request.uiCallbackId), Toast.LENGTH_SHORT).show();
                            
       }
    

}
