/*
 * Adapter over the gallery view's media cursor, whose count comes from the view's itemCount. Each
 * row moves the cursor to its position and shows the video's display name and size in kilobytes.
 * getItem and getItemId return null and 0, so callers must work from positions.
 */
package com.sellalin.maleforce.v2.view;

import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class VideoGalleryAdapter extends BaseAdapter {

	private VideoGalleryView videoGalleryView;
	
	VideoGalleryAdapter(VideoGalleryView videoGalleryView) {
		
		this.videoGalleryView = videoGalleryView;
	}
	
	@Override
	public int getCount() {
		
		return videoGalleryView.itemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if(view == null){

			LayoutInflater inflater = videoGalleryView.getLayoutInflater();
			view = inflater.inflate(R.layout.video_gallery_row, parent, false);
		}

		TextView videoNameView, videoSizeView;
		
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
		// The cursor is shared with the view, so each row repositions it before reading.
		int nameColumn = videoGalleryView.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
		videoGalleryView.cursor.moveToPosition(position);
		videoNameView = (TextView) view.findViewById(R.id.video_name_text);
		videoNameView.setText(videoGalleryView.cursor.getString(nameColumn));
		
		int sizeColumn = videoGalleryView.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
		videoGalleryView.cursor.moveToPosition(position);
		// The division truncates: e.g. 1,500,000 bytes shows "1464 KB", and anything under 1024
		// bytes shows "0 KB".
		videoSizeView = (TextView) view.findViewById(R.id.video_size_text);
		// The column value in bytes is converted to kilobytes and shown with " KB" added.
		videoSizeView.setText((videoGalleryView.cursor.getLong(sizeColumn) / 1024)+" KB");
		
			
		return view;
	}

}
