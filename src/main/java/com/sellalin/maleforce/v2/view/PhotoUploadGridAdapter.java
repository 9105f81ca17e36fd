/*
 * Builds the cells of a photo upload grid from state held by a PhotoGalleryView: the cell count
 * follows the gallery's filePaths list, and each cell's background comes from the gallery's
 * loadedImages map keyed by position.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public final class PhotoUploadGridAdapter extends BaseAdapter {
 
	private PhotoGalleryView photoGalleryView;
	
	public PhotoUploadGridAdapter(PhotoGalleryView photoGalleryView) {
		this.photoGalleryView = photoGalleryView;
	}
	
	@Override
	public final Object getItem(int position) {
		// No item objects or ids are exposed; the grid relies on count and views alone.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// The grid cell
		LinearLayout gridView;
		
		// Reuses a cell the grid passes back, so every branch below must reset its background.
		if (convertView == null) {
			// Inflate a new cell
			gridView = 
				(LinearLayout)photoGalleryView.getLayoutInflater().inflate(R.layout.photo_upload_cell, null);
		} else {
			gridView = (LinearLayout)convertView;					
		}
		
		// Loaded images are shown as the cell background
		if(photoGalleryView.loadedImages.containsKey(position)) {
						
			if((Bitmap)photoGalleryView.loadedImages.get(position) != null) {
				gridView.setBackgroundDrawable(
						new BitmapDrawable((Bitmap)photoGalleryView.loadedImages.get(position)));
			} else {
				// A position present in the map with a null bitmap shows the corrupt-image
				// drawable.
				gridView.setBackgroundResource(R.drawable.corrupt_image);
			}
		} else {
			// Cleared for positions not loaded yet, so a recycled cell drops another position's
			// image.
			gridView.setBackgroundDrawable(null);
		}

		return gridView;
	}

	@Override
	public final int getCount() {
		int count = 0;
		// A null filePaths list gives an empty grid.
		count = photoGalleryView.filePaths != null ? photoGalleryView.filePaths.size() : 0;
		return count;
	}

	
}
