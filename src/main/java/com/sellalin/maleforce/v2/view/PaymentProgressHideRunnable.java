/*
 * Hides the payment view's progress layout, which keeps its space because it is set to INVISIBLE
 * rather than GONE, and turns off the window progress bar.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.LinearLayout;

final class PaymentProgressHideRunnable
		implements Runnable
{
	private PaymentView paymentView;

	PaymentProgressHideRunnable(PaymentView paymentView)
	{
		this.paymentView = paymentView;
	}

	@Override
	public final void run()
	{
		((LinearLayout) paymentView.findViewById(R.id.progress_layout)).setVisibility(View.INVISIBLE);
		paymentView.setProgressBarVisibility(false);
	}
}
