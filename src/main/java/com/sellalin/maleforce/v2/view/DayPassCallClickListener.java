/*
 * Calls the day-pass number taken from the global model's user-selected network, not from an
 * injected NASModel. It prefixes tel: and tags the call "day_pass".
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.MaleforceModel;

final class DayPassCallClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	
	DayPassCallClickListener(LivePhoneChatView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		String callUrl = "tel:"+MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_daypass_call)).getDial();
		view.callNumber(callUrl, "day_pass");
	}
}
