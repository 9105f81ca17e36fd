package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class MembershipTransactionCallback extends MaleforceRequest {

    final MembershipAccountView view;

    /**
     * Create the Membership Transaction Callback.
     * 
     * @param theView
     *            The Membership Account View.
     * @param theContext
     *            The App Context.
     */
    MembershipTransactionCallback(MembershipAccountView theView, Context theContext) {
        super(theContext);
        view = theView;
    }

    @Override
    protected void onSuccess(int status) {
        // Only status 1 posts the cancelled runnable. Any other status is dropped with no UI
        // feedback.
        if (status == 1) {
            view.runOnUiThread(new MembershipCancelledRunnable(this));
        }
    }
}
