/*
 * Click handler shared by five checkboxes: the clicked view's id picks one setting in the view's
 * twitterSettings, which is flipped and then saved as a whole through
 * SocialIntegrationView.saveSettings.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class SocialFeatureCheckboxListener implements View.OnClickListener {
	private SocialIntegrationView view;
	
	SocialFeatureCheckboxListener(SocialIntegrationView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View view2) {
        // Ids other than the five cases match no case, leaving settings unchanged and unsaved.
        switch (view2.getId()){
        case R.id.checkbox_shout:
            // current is declared here and reused by later cases, which is allowed because each
            // case assigns it before reading.
            boolean current = view.twitterSettings.isShoutEnabled();
            // Example: shout enabled true is set to false and saved; the next click sets it back
            // to true.
            view.twitterSettings.setShoutEnabled((current)?false:true);
            SocialIntegrationView.saveSettings(view, view.twitterSettings);
            break;
            
        case R.id.checkbox_photo:
            current = view.twitterSettings.isPhotoEnabled();
            view.twitterSettings.setPhotoEnabled((current)?false:true);
            SocialIntegrationView.saveSettings(view, view.twitterSettings);
            break;
            
        case R.id.checkbox_video:
            current = view.twitterSettings.isVideoEnabled();
            view.twitterSettings.setVideoEnabled((current)?false:true);
            SocialIntegrationView.saveSettings(view, view.twitterSettings);
            break;
            
        case R.id.checkbox_audio:
            current = view.twitterSettings.isAudioEnabled();
            view.twitterSettings.setAudioEnabled((current)?false:true);
            SocialIntegrationView.saveSettings(view, view.twitterSettings);
            break;
            
        case R.id.checkbox_checkin:
            current = view.twitterSettings.isCheckinEnabled();
            view.twitterSettings.setCheckinEnabled((current)?false:true);
            SocialIntegrationView.saveSettings(view, view.twitterSettings);
            break;
        }
		
	}
}
