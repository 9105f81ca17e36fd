/*
 * Closes the payment method screen with result code 2000, which reaches the starting screen if
 * that screen asked for a result.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PaymentAlternateClickListener implements View.OnClickListener {
    
    private ChoosePaymentMethodView paymentView;

    PaymentAlternateClickListener(ChoosePaymentMethodView view) {
        paymentView = view;
    }

    @Override
    public final void onClick(View v) {
        paymentView.setResult(2000);
        paymentView.finish();
    }
}
