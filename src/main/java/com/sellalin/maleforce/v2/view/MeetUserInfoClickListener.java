package com.sellalin.maleforce.v2.view;

import android.view.View;

final class MeetUserInfoClickListener implements View.OnClickListener {

	private MemberProfileView view;

	MeetUserInfoClickListener(MemberProfileView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		String infoText2 = view.getString(R.string.meet_user_info);
        
        if (infoText2.contains("--username--")) {
            // replaceAll throws on a null name or one containing $ or \; the text then keeps the
            // placeholder.
            try { 
                infoText2 = infoText2.replaceAll("--username--", 
                		view.user.getProfileName());
            } catch (Exception e) {
            	// do nothing
            }
        }

        view.showConfirmDialog(
                11, 
                view.getString(R.string.matches), 
                infoText2, 
                view.getString(R.string.ok), 
                null);
	}
}
