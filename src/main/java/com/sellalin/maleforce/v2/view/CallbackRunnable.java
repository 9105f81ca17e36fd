/*
 * Refreshes the hotlist callback's view by calling refreshProfile(true) on it when run.
 */
package com.sellalin.maleforce.v2.view;

final class CallbackRunnable implements Runnable {

	private MemberHotlistCallback controller;
	
	CallbackRunnable(MemberHotlistCallback callback) {
		
		controller = callback;
	}
	
	@Override
	public void run() {
		
		controller.view.refreshProfile(true);
	}
	
}
