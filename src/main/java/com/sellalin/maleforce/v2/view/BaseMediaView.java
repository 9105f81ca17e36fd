package com.sellalin.maleforce.v2.view;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sellalin.maleforce.model.MobileSettingsModel;

import java.io.File;

/**
 * Base of the screens that pick, check and upload photos and videos.
 */
public class BaseMediaView extends BaseView {

	/**
	 * A file of exactly the limit passes.
	 */
	public boolean isWithinSizeLimit(String path, long limit) {
		return new File(path).length() <= limit;
	}

	/**
	 * The server's limit for message videos, else BaseVideoView.maxVideoSize.
	 */
	public final long getMaxUploadBytes() {
		Integer max = MobileSettingsModel.getInstance().getMaxVideoSize();
		return max != null ? max.longValue() : BaseVideoView.maxVideoSize;
	}

	/**
	 * The file path of a media content uri, or null when it cannot be resolved.
	 */
	public String getPathFromUri(Uri uri) {
		try {
			Cursor cursor = managedQuery(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
					null, null);
			int column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
			cursor.moveToFirst();
			return cursor.getString(column);
		} catch (Exception e) {
			return null;
		}
	}

	public final void showImageLoadError() {
		showToast(getString(R.string.error_loading_image), Toast.LENGTH_SHORT);
	}
}
