/*
 * Closes the payment method screen without setting any result in this listener.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PaymentCloseClickListener implements View.OnClickListener {
    
    private ChoosePaymentMethodView paymentView;

    PaymentCloseClickListener(ChoosePaymentMethodView view) {
        paymentView = view;
    }

    @Override
    public final void onClick(View v) {
        paymentView.finish();
    }
}
