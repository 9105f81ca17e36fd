/*
 * Shows a loading layout and, when a "VIDEO_URL" extra is present, readies the file cache, adjusts
 * the URL for the aspect and plays it, then finishes.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;

import com.sellalin.common.cache.FileObjectCache;

public class PrepareVideoExternalView extends BaseView{

	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.loading_view_layout);      
        
    	Bundle bundle = getIntent().getExtras();
    	if (bundle != null) {
    		String videoUrl = bundle.getString("VIDEO_URL");
    		if (videoUrl != null) {
    			MaleforceView.setAppContext(this);
    			// The cache is initialised only when it is not ready yet.
    			if(!FileObjectCache.getInstance().isReady())
    				FileObjectCache.getInstance().init(this);
    			
    			videoUrl = getVideoUrlForAspect(videoUrl);
    			playVideo(videoUrl, "VIDEO_URL");
    		} 
    	}     	
    	// Runs in every case, including when no bundle or URL was passed.
    	finish();
    }
    
}
