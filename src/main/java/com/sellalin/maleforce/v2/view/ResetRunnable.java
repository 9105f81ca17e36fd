/*
 * Resets the place details view's paging and member list, then reloads its users. It reaches that
 * view through the task's click listener, and the resets run before loading so the reload starts
 * from the first page.
 */
package com.sellalin.maleforce.v2.view;

final class ResetRunnable implements Runnable {

	private CheckinTask task;

	ResetRunnable(CheckinTask task) {
		this.task = task;
	}

	public final void run() {
		PlaceDetailsView.resetPage(task.clickListener.placeDetailsView);
		task.clickListener.placeDetailsView.memberModel.reset();
		task.clickListener.placeDetailsView.loadUsers();
	}
}
