/*
 * Shows a popup with two payment buttons and a cancel button. onCreate sets the window flags,
 * updates the screen metrics and anchors the popup to the main layout. It then wires each button
 * to its own listener: checkout, the alternate payment option and close.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class ChoosePaymentMethodView extends BaseCustomPopupView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (exitIfNeeded()) {
			return;
		}

		getWindow().setFlags(4, 4);
		updateScreenMetrics();
		setContentView(R.layout.choose_payment_method);
		setAnchorView((LinearLayout) findViewById(R.id.main_layout));

		((Button) findViewById(R.id.checkout_btn)).setOnClickListener(new PaymentSuccessClickListener(this));
		((Button) findViewById(R.id.ampay_btn)).setOnClickListener(new PaymentAlternateClickListener(this));
		((Button) findViewById(R.id.button_cancel)).setOnClickListener(new PaymentCloseClickListener(this));
	}
}
