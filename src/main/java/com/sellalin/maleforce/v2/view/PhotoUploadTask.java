/*
 * Marks the login model dirty when the photo request succeeds, then closes the photo view.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class PhotoUploadTask extends MaleforceRequest {

    private BasePhotoView view;

    PhotoUploadTask(BasePhotoView mainView, Context context) {
        super(context);
        this.view = mainView;
    }

    @Override
    protected final void onSuccess(int result) {
        // Only result 1 has an effect; any other result leaves the model and the view as they are.
        if (result == 1) {
            // When a user is logged in, the session's login model is flagged; otherwise the global
            // model's login model is flagged.
            if (SessionManager.getInstance().isLoggedIn()) {
                SessionManager.getInstance().getLoginModel().setDirty(true);
            } else {
                MaleforceModel.getModel().getLoginModel().setDirty(true);
            }
            view.finish();
        }
    }
}
