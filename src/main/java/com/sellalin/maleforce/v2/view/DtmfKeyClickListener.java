/*
 * Sends the pressed key's label to iaxPhone's d method and appends the same text to the phone
 * view's dial buffer, so the buffer records each key passed on.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Button;

final class DtmfKeyClickListener
		implements View.OnClickListener
{
	private VoIPPhoneView phoneView;
	
	DtmfKeyClickListener(VoIPPhoneView phoneView)
	{
		this.phoneView = phoneView;
	}

	@Override
	public final void onClick(View view)
	{
		Button key = (Button) view;
		CharSequence k = key.getText();
		phoneView.iaxPhone.d(k.toString());
		phoneView.dialBuffer.append(k.toString());
	}
}
