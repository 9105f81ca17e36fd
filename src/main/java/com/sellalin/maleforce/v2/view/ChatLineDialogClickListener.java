/*
 * Shows the live chat view's dialog with id 0 when the bound view is clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ChatLineDialogClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	
	ChatLineDialogClickListener(LivePhoneChatView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.showDialog(0);
	}
}
