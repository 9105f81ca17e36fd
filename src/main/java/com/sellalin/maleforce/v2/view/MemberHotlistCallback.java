/*
 * Request callback for a hotlist add or remove: on response 1 it updates the session's login
 * model, saves it, marks the hotlist model dirty and posts a CallbackRunnable to the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class MemberHotlistCallback extends MaleforceRequest {

    final MemberProfileView view;
    /**
     * Chosen at construction; true adds the profile's user id, false removes it.
     */
    private final boolean addToHotlist;
    
    MemberHotlistCallback(MemberProfileView view, Context context, boolean addToHotlist) {
        super(context);
        this.view = view;
        this.addToHotlist = addToHotlist;
    }
    
	@Override
	protected final void onSuccess(int response) {
		// Any other response changes nothing and posts nothing.
		if (response == 1) {
            SessionManager sesh = SessionManager.getInstance();
                
            if (addToHotlist) {
                sesh.getLoginModel().addHotlistUserId(view.user.getId());
            }
            else {
                sesh.getLoginModel().removeHotlistUserId(view.user.getId());
            }
            
            view.saveLoginModel(sesh.getLoginModel());
            
            MaleforceModel.getModel().getHotlistModel().setDirty(true);
            view.runOnUiThread(new CallbackRunnable(this));
        }
	}
}
