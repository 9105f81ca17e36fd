package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Records a video with the camera app and uploads it once confirmed (screen 25). Its tabs switch
 * to the other media screens through the screen that opened it.
 */
public class VideoCamcorderView extends BaseVideoView {

	Uri videoUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTitle();
		if (exitIfNeeded()) {
			return;
		}
		setContentView(R.layout.upload_video_view);
		setTabButtons(subPhotoTabs, 16);
		startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 400);
	}

	/**
	 * A recorded video is uploaded once the user confirms; no recording closes the screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 400) {
			return;
		}
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			videoUri = data.getData();
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setMessage(getString(R.string.add_video_profile));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.upload_video),
					new VideoCopyConfirmListener(this));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
					(DialogInterface.OnClickListener) null);
			dialog.show();
		} else {
			finish();
		}
	}
}
