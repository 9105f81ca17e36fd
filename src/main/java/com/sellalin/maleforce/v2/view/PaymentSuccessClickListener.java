/*
 * Closes the payment method screen with result code 1000. The result is set before finish so the
 * caller receives it.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PaymentSuccessClickListener implements View.OnClickListener {
    
    private ChoosePaymentMethodView paymentView;

    PaymentSuccessClickListener(ChoosePaymentMethodView view) {
        paymentView = view;
    }

    @Override
    public final void onClick(View v) {
        paymentView.setResult(1000);
        paymentView.finish();
    }
}
