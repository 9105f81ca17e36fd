/*
 * Touch handler that shows or hides the media controller on a press while profile audio is
 * playing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.MotionEvent;
import android.view.View;

final class MemberProfileTouchListener implements View.OnTouchListener {
	private MemberProfileView view;
	
	MemberProfileTouchListener(MemberProfileView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		
		// Needs a down press, the audioPlaying flag, a controller, a player and the player still
		// playing; otherwise the touch is not consumed.
		if ((event.getAction() == MotionEvent.ACTION_DOWN) &&
				(view.audioPlaying) && 
				(view.mediaController != null) && 
				(view.mediaPlayer != null) && 
				(view.mediaPlayer.isPlaying())) {
        	
        	if (view.mediaController.isShowing()) {
        		view.mediaController.hide();
        	}
        	else {
        		view.mediaController.show(0);
        	}
        	
            consumed = true;
        }
        
        return consumed;
	}
}
