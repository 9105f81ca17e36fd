/*
 * Calls the day-pass purchase number. It reads the network-specific dial string for the
 * buy-to-call entry, prefixes tel:, places the call tagged "daypass_buy2call" through the live
 * chat view, then dismisses the dialog that hosted the button.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.view.View;

import com.sellalin.maleforce.model.NASModel;

final class DayPassBuyClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	private final NASModel networkModel;
	private final Dialog dialog;
	
	DayPassBuyClickListener(LivePhoneChatView view, NASModel networkModel, Dialog dialog)
	{
		this.view = view;
		this.networkModel = networkModel;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// gets the network specific number
		String daypassBuy2Call = "tel:"+networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_daypass_buy2call)).getDial();

		view.callNumber(daypassBuy2Call, "daypass_buy2call");
		// The dialog is dismissed only after callNumber has returned.
		this.dialog.dismiss();
	}
}
