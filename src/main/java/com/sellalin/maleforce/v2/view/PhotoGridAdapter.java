/*
 * Feeds the delete-photo grid with one cell per photo in the view's photo model. Each cell shows
 * the small image and an on or off delete icon that reflects the photo's delete mark. Each cell
 * gets fresh click listeners for the photo and the delete icon, carrying its position, so taps are
 * resolved by index.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.maleforce.model.PhotosModel;

final class PhotoGridAdapter extends BaseAdapter {
	private ImageView photoView;
	private ImageView deleteIcon;
	final DeletePhotoView deletePhotoView;

	public PhotoGridAdapter(DeletePhotoView deletePhotoView) {
		super();
		this.deletePhotoView = deletePhotoView;
	}

	public int getCount() {
		// Without a photo model the grid is empty.
		return deletePhotoView.myPhotosModel != null ? deletePhotoView.myPhotosModel.getPhotos()
				.size() : 0;
	}

	/**
	 * getItem always returns null and getItemId always returns 0, so anything that needs an item
	 * has to work by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		LinearLayout cell;
		if (convertView == null) {
			cell = (LinearLayout) deletePhotoView.getLayoutInflater().inflate(
					R.layout.grid_delete_cell, null);
		} else {
			cell = (LinearLayout) convertView;
		}

		photoView = (ImageView) cell.findViewById(R.id.photo);
		deleteIcon = (ImageView) cell
				.findViewById(R.id.delete_icon);

		// smallPhotoUrls needs at least as many entries as the photo list, because both are read
		// at the same position.
		photoView.setImageBitmap(deletePhotoView.getPhotoBitmap((String) deletePhotoView.smallPhotoUrls
				.get(position)));

		PhotosModel photoModel = (PhotosModel) deletePhotoView.myPhotosModel
				.getPhotos().get(position);
		if (photoModel.isMarkedToDelete()) {
			deleteIcon.setImageResource(R.drawable.delete_btn_on);
		} else {
			deleteIcon.setImageResource(R.drawable.delete_btn_off);
		}

		photoView.setOnClickListener(new PhotoClickListener(this,
				position));
		deleteIcon.setOnClickListener(new PhotoDeleteClickListener(
				this, position));
		return cell;
	}
}
