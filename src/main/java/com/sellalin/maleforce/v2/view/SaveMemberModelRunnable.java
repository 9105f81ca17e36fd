/*
 * Hides the shouts header progress. Only when a status message was supplied, it also saves the
 * member model to the "MemberModel1" file that MemberCacheLoadTask reads, and sets the
 * latest-shouts subheader.
 */
package com.sellalin.maleforce.v2.view;

final class SaveMemberModelRunnable implements Runnable {

	private UserShoutsView userShoutsView;
	private final String statusMessage;
	
	SaveMemberModelRunnable(UserShoutsView userShoutsView, String message) {
		
		this.userShoutsView = userShoutsView;
		this.statusMessage = message;
	}
	
	@Override
	public void run() {

		userShoutsView.setHeaderProgressVisible(false);
		
		if (statusMessage != null) {
		
			userShoutsView.memberModel.saveToFile(userShoutsView, "MemberModel1");

			userShoutsView.setSubHeaderWithIcon(userShoutsView.getString(R.string.latest_member_shouts), false);
		}
		
	}

}
