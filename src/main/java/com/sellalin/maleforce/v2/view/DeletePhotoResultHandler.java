/*
 * Request callback for photo deletion. When the request reports status 1 it sets RESULT_OK on the
 * delete-photo screen and finishes it; other statuses leave the screen open.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class DeletePhotoResultHandler extends MaleforceRequest {
	
	private DeletePhotoView deletePhotoView;

	DeletePhotoResultHandler(DeletePhotoView deletePhotoView, Context context) {
		
		super(context);
		this.deletePhotoView = deletePhotoView;
	}

	@Override
	protected void onSuccess(int nonErrorStatus) {

		if(nonErrorStatus == 1){
			
			deletePhotoView.setResult(Activity.RESULT_OK);
			deletePhotoView.finish();
		}
	}
	
}
