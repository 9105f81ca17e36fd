/*
 * Sets the payment view's close button text to the close string and makes it visible. It is
 * wrapped as a Runnable so the web view client can post it.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class CloseButtonRunnable implements Runnable {
    private PaymentWebViewClient paymentWebViewClient;

    CloseButtonRunnable(PaymentWebViewClient pc) {
        paymentWebViewClient = pc;
    }

    public final void run() {
        paymentWebViewClient.paymentView.closeButton.setText(R.string.close_uc);
        paymentWebViewClient.paymentView.closeButton.setVisibility(View.VISIBLE);
    }
}
