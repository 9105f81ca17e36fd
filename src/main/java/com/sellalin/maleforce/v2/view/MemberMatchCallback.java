/*
 * Request callback for a match choice: on response 1 it posts an updated toast, records the user
 * under the match type and marks the matches model dirty; any other response posts an error
 * runnable.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class MemberMatchCallback extends MaleforceRequest {
	final MemberProfileView view;
	private final int matchType;
	
	MemberMatchCallback(MemberProfileView view, Context context, int matchType) {
		super(context);
		this.view = view;
		this.matchType = matchType;
	}

	@Override
	protected final void onSuccess(int response) {
		if (response == 1) {
			view.runOnUiThread(new MemberUpdatedRunnable(this));
			
            // Without a meetUsers list nothing is recorded; the list is only saved, under the
            // session user's id, while logged in.
            if (view.meetUsers != null) {            	
	            view.meetUsers.addUserId(view.user.getId(), 
	            		matchType);

	            if (SessionManager.getInstance().isLoggedIn()) {
    				view.saveMeetUsers(view.meetUsers, 
    	            		SessionManager.getInstance().getUserModel().getId());
    			}
            }
            
		    MaleforceModel.getModel().getMatchesModel().setDirty(true);
		}
		else 
        {
			view.runOnUiThread(new MemberMatchErrorRunnable(this));
        }
	}
}
