package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the videos on the device to play one or upload it to the profile (screen 24). Its tabs
 * switch to the other media screens through the screen that opened it.
 */
public class VideoGalleryView extends BaseVideoView implements AdapterView.OnItemClickListener {

	Cursor cursor;
	int itemCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTitle();
		if (exitIfNeeded()) {
			return;
		}
		setContentView(R.layout.user_list);
		setTabButtons(subPhotoTabs, 15);
		cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA }, null, null, null);
		itemCount = cursor != null ? cursor.getCount() : 0;
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(new VideoGalleryAdapter(this));
		list.setOnItemClickListener(this);
	}

	/**
	 * A chosen video offers to upload or to play it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		cursor.moveToPosition(position);
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.upload_video),
				new VideoUploadDialogListener(this, path));
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.play),
				new VideoPlayDialogListener(this, path));
		dialog.show();
	}
}
