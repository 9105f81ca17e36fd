package com.sellalin.maleforce.v2.view;

import android.view.View;

final class CallChargesClickListener2
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	
	CallChargesClickListener2(LivePhoneChatView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		// Opens CallChargesView and expects a result under request code 18.
		view.openViewByNameForResult("CallChargesView", 18);
	}
}
