/*
 * Redraws the delete-photo grid by calling refreshGrid on the held view when run.
 */
package com.sellalin.maleforce.v2.view;

final class DeletePhotoRunnable implements Runnable {

	private DeletePhotoView deletePhotoView;
	
	DeletePhotoRunnable(DeletePhotoView deletePhotoView) {
		
		this.deletePhotoView = deletePhotoView;
	}
	
	public void run() {
		
		deletePhotoView.refreshGrid();
	}
	
}
