/*
 * Places a call to the chat line's main number. It looks the number up in the user-selected
 * network model and dials it as a tel: URI through the live chat view, or shows an error toast
 * when any link in the lookup is missing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Toast;

import com.sellalin.maleforce.model.NASModel;

final class CallNowClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	private final NASModel networkModel;
	
	CallNowClickListener(LivePhoneChatView view, NASModel networkModel)
	{
		this.view = view;
		this.networkModel = networkModel;
	}

	@Override
	public final void onClick(View v)
	{
		// check if the call is right
		String mf_iphone = null;
		// Every step of the lookup chain is null-checked, so a missing network model, entry or
		// dial string falls through to the error toast.
		if (networkModel != null && networkModel.getUserSelectedNetworkModel() != null && networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_main)) != null && networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_main)).getDial() != null)
		{
			// A dial value of 123 becomes "tel:123".
			mf_iphone = "tel:"+networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_main)).getDial();
		}
		if (mf_iphone != null)
		{
			// try to launch or get the call url

			view.callNumber(mf_iphone, "call_now");
		}
		else
		{
			view.showToast(view.getString(R.string.error), Toast.LENGTH_SHORT);
		}
	}
}
