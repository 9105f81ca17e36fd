/*
 * Runnable that has the social integration view refresh its layout.
 */
package com.sellalin.maleforce.v2.view;

final class SocialSyncRunnable implements Runnable {
	private SocialIntegrationView view;
	
	SocialSyncRunnable(SocialIntegrationView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		view.refreshLayout();
	}
}
