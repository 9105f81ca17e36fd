/*
 * Request callback for a finished photo or video upload. On success it picks the logged-in
 * session's login model, or else the global model's. It can post a Twitter update, then evicts the
 * cached small photo so the new one is fetched and marks the model dirty before closing the view.
 * Errors either clear the session or show a failure message.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.TwitterSettingsModel;

final class PhotoUploadCallback extends MaleforceRequest {
    private BaseVideoView view;
    private final TwitterSettingsModel twitterSettings;
    private final boolean finishOnDone;

    PhotoUploadCallback(BaseVideoView baseVideoView, Context context,
                        TwitterSettingsModel twitterSettingsModel) {
        super(context);
        this.view = baseVideoView;
        this.twitterSettings = twitterSettingsModel;
        // This constructor sets finishOnDone to true, so each outcome below that checks it also
        // finishes the view.
        this.finishOnDone = true;
    }

    protected final void onSuccess(int result) {
        LoginModel model;
        String smallPhotoUrl;
        // Only result 1 counts as success; any other result does nothing.
        if (result == 1) {
            if (SessionManager.getInstance().isLoggedIn()) {
                model = SessionManager.getInstance().getLoginModel();
            } else {
                model = MaleforceModel.getModel().getLoginModel();
            }
            boolean b = this.twitterSettings.isVideoEnabled();
            // The Twitter update, with code 3, goes out only when video posting is enabled and the
            // app is not paused.
            if (b && !AppState.getInstance().isPaused()) {
                this.view.postTwitterUpdate(3, null);
            }
            // The small photo URL is the photos path joined with the small photo name; removing it
            // from FileObjectCache makes the next load download the new upload.
            smallPhotoUrl = model.getPhotosPath() + model.getUserModel().getPhotos().getSmall();
            FileObjectCache.getInstance().removeCached(smallPhotoUrl);
            model.setDirty(true);
            if (this.finishOnDone) {
                this.view.finish();
            }
        }
    }

    protected final void onRequestError(Exception e) {
        // An error whose message contains AUTHORISATION_REQUIRED ends the session; a null
        // exception or message takes the generic failure path.
        if (e != null && e.getMessage() != null && e.getMessage().contains("AUTHORISATION_REQUIRED")) {
            SessionManager.clearInstance();
            view.clearLoginData();
            if (finishOnDone)
                view.finish();
        } else {
            view.notifyFailureOnUi();
        }
    }
}
