/*
 * Starts a free VoIP call. It looks up the free VoIP dial string in the user-selected network
 * model and calls it through the live chat view's VoIP service when the session is logged in, or
 * opens the login screen otherwise. A missing number or missing service shows an error toast.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Toast;

import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.model.SessionManager;

final class FreeVoipClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	private final NASModel networkModel;
	
	FreeVoipClickListener(LivePhoneChatView view, NASModel networkModel)
	{
		this.view = view;
		this.networkModel = networkModel;
	}

	@Override
	public final void onClick(View v)
	{
		// gets the free VoIP number
		String freevoipiax = null;
		if (networkModel != null && networkModel.getUserSelectedNetworkModel() != null && networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_voipiax_free)) != null && networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_voipiax_free)).getDial() != null)
		{
			// Unlike the call-now path, the dial string is used as it is, with no tel: prefix.
			freevoipiax = networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_voipiax_free)).getDial();
		}
		if (freevoipiax != null)
		{
			if (SessionManager.getInstance().isLoggedIn())
			{
				// launch VoIP Service
				if (view.voipService != null)
				{	
					view.callVoip(freevoipiax);
				}
				else
				{
					view.showToast(view.getString(R.string.error), Toast.LENGTH_SHORT);
				}
			}
			else
			{
				// If not already logged-in
				view.openViewByNameForResult("LoginView", 28);
			}
		}
		else
		{
			view.showToast(view.getString(R.string.error), Toast.LENGTH_SHORT);
		}
	}
}
