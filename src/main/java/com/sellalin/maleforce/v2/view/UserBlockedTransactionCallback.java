package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class UserBlockedTransactionCallback extends MaleforceRequest {

    final UserBlockedView view;

    /**
     * Create the User Blocked Transaction Callback.
     * 
     * @param theView
     *            The User Blocked View.
     * @param theContext
     *            The App Context.
     */
    UserBlockedTransactionCallback(UserBlockedView theView, Context theContext) {
        super(theContext);
        view = theView;
    }

    @Override
    protected void onSuccess(int status) {
        // Status 1 posts the success runnable. Any other status, including 0, posts the error
        // runnable, both via runOnUiThread.
        if (status == 1) {
            view.runOnUiThread(new UnblockSuccessRunnable(this));
        } else {
            view.runOnUiThread(new UnblockErrorRunnable(this));
        }
    }
}
