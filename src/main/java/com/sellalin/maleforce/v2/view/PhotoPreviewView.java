/*
 * Shows the image file named by the FILENAME extra as an 80 x 80 thumbnail.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

public class PhotoPreviewView extends BaseView {
	
	private Bitmap thumbnail = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(!exitIfNeeded()){
			requestNoTitle();
			setContentView(R.layout.photo_preview);
			Bitmap pBitmap = BitmapFactory.decodeFile(getIntent().getExtras().getString("FILENAME"));
			// If the file cannot be decoded, thumbnail stays null and the view gets no image.
			if (pBitmap != null) {
			int width = pBitmap.getWidth();
				int height = pBitmap.getHeight();
				// Each side is forced to 80 on its own, so the ratio is lost: a 400 x 200 file
				// scales by 0.2 and 0.4.
				int newWidth = 80;
				int newHeight = 80;
				// calculate the scale
				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;
				// create a matrix for the manipulation
				Matrix matrix = new Matrix();
				// resize the bit map
				matrix.postScale(scaleWidth, scaleHeight);
				// recreate the new Bitmap
				thumbnail = Bitmap.createBitmap(pBitmap, 0, 0, width, height, matrix, true);
			}
			
			ImageView photo = (ImageView) findViewById(R.id.photo);
			photo.setImageBitmap(thumbnail);
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}

}
