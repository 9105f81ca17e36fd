/*
 * Opens the call charges screen from the live chat view and tags the request with code 18 for its
 * result.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class LiveChatCallChargesClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	
	LiveChatCallChargesClickListener(LivePhoneChatView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		view.openViewByNameForResult("CallChargesView", 18);
	}
}
