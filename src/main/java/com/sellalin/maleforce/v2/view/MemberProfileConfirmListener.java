package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class MemberProfileConfirmListener implements 
		DialogInterface.OnClickListener {
	private MemberProfileView view;
	private final boolean flag;
	
	MemberProfileConfirmListener(MemberProfileView view, boolean flag) {
		this.view = view;
		this.flag = flag;
	}
	
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		// The flag fixed at construction decides the hotlist request; which is ignored.
		view.sendHotlistRequest(flag);
	}
}
