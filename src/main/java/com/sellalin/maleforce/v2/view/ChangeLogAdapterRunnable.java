/*
 * Creates a new ChangeLogAdapter for the change-log view, stores it in the view's adapter field
 * and attaches it to the list.
 */
package com.sellalin.maleforce.v2.view;

final class ChangeLogAdapterRunnable implements Runnable {

	private ChangeLogView changeLogView;
	
	ChangeLogAdapterRunnable(ChangeLogView changeView) {
		
		changeLogView = changeView;
	}
	
	@Override
	public void run() {
		
		changeLogView.adapter = new ChangeLogAdapter(changeLogView);
		changeLogView.getListView().setAdapter(changeLogView.adapter);
	}

}
