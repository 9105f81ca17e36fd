/*
 * Callback for a profile update request; it posts a "updated" or "error" toast runnable to the
 * profile view's UI thread, depending on the result.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class ProfileUpdateCallback extends MaleforceRequest {
    final UserProfileView profileView;

    ProfileUpdateCallback(UserProfileView view, Context context) {
        super(context);
        this.profileView = view;
    }

    protected final void onSuccess(int result) {
        // Only result 1 is success; any other value shows the error toast.
        if (result == 1) {
            this.profileView.runOnUiThread(new UpdatedNotifier(this));
            return;
        }
        this.profileView.runOnUiThread(new ErrorNotifier(this));
    }
}
