/*
 * Forwards a click to the payment view, which hands back its result through returnResult.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PaymentClickListener
		implements View.OnClickListener
{
	private PaymentView paymentView;
	
	PaymentClickListener(PaymentView paymentView)
	{
		this.paymentView = paymentView;
	}

	@Override
	public final void onClick(View view)
	{
		paymentView.returnResult();
	}
}
