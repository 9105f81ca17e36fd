/*
 * Shows one cached image, named by the URL_KEY extra, scaled down to fit the screen, with a close
 * button and a bottom section that fades in and out. onCreate loads the bitmap from
 * FileObjectCache and shrinks it in up to two steps so that width, then height, fit the bound.
 * Taps on the image go to a toggle listener. showBottomSection plays the fade and records the
 * state.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.common.cache.FileObjectCache;

public class PhotoMessagePreview extends BasePhotoView {
	
	private ImageView photoImage = null;
	LinearLayout bottomSection = null;
	boolean bottomVisible = false;
	private Bitmap photoBitmap = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestNoTitle();
		setContentView(R.layout.photo_message_preview);
		photoImage = (ImageView)findViewById(R.id.photo_image);
		bottomSection = (LinearLayout)findViewById(R.id.bottom_section);
		
		Button close = (Button)findViewById(R.id.button_close);
		close.setOnClickListener(new PhotoPreviewCloseListener(this));
		float scale = getResources().getDisplayMetrics().density;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int displayHeight = metrics.heightPixels;
		int displayWidth = metrics.widthPixels;
		// Pixel sizes are multiplied by the density and rounded, e.g. 480 pixels at density 1.5
		// gives 720. The bound is therefore larger than the raw display on dense screens.
		displayHeight = (int) (displayHeight * scale + 0.5f);
		displayWidth = (int) (displayWidth * scale + 0.5f);
		
		String url = this.getIntent().getStringExtra("URL_KEY");
		if (url != null) {
			photoBitmap = FileObjectCache.getInstance().loadBitmap(url);
			if (photoBitmap != null) {
				Bitmap bitmap = photoBitmap;
				ImageView imageView = photoImage;
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				String message = "bitmap width " + bitmapWidth + " height " + bitmapHeight;
				message += " -- " + displayWidth + " x " + displayHeight;
				boolean modified = false;
				int newWidth = bitmapWidth;
				int newHeight = bitmapHeight;
				// Width first, keeping the ratio: 1000 x 800 against a bound 720 wide becomes 720
				// x 576.
				if (bitmapWidth > displayWidth) {
					message = "Bitmap width > screen " + bitmapWidth;
					modified = true;
					int diff = bitmapWidth - displayWidth;
					newWidth = bitmapWidth - diff;
					newHeight = (int)((float)newWidth / bitmapWidth * bitmapHeight);
				}
				
				// Then height, scaled from the original dimensions: 600 x 2000 against a bound
				// 1200 high becomes 360 x 1200.
				if (newHeight > displayHeight) {
					message = "Bitmap height > screen " + newHeight;
					modified = true;
					int diff = newHeight - displayHeight;
					newHeight -= diff;
					newWidth = (int)((float)newHeight / bitmapHeight * bitmapWidth);
				}
				
				message = "after modify " + newWidth + " x " + newHeight;
				if (modified) {
					// A zero target is skipped because a bitmap cannot have no width or height. An
					// image that already fits is shown unscaled.
					if ((newWidth != 0) && (newHeight != 0)) {
						String msg = "resizeBitmap() " + newWidth + " " + newHeight;
						if (bitmap != null) {
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							msg = "bitmaps dim " + width + "x" + height;
					
							float scaleWidth = ((float) newWidth) / width;
							float scaleHeight = ((float) newHeight) / height;
							Matrix matrix = new Matrix();
							matrix.postScale(scaleWidth, scaleHeight);
							Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
							// The full-size decode is released once the scaled copy exists.
							bitmap.recycle();
							bitmap = newbitmap;
						}
					}
				}
				imageView.setImageBitmap(bitmap);
			}
		}
		photoImage.setOnClickListener(new PhotoPreviewToggleListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(photoBitmap != null){
			photoBitmap.recycle();
		}
	}
	
	void showBottomSection(boolean visible) {
		// The fade starts before the visibility changes, and bottomVisible holds the new state.
		bottomVisible = visible;
		Animation animation = visible ? AnimationUtils.loadAnimation(this, R.anim.fade_in)
				: AnimationUtils.loadAnimation(this, R.anim.fade_out);
		bottomSection.startAnimation(animation);
		if (visible) {
			bottomSection.setVisibility(View.VISIBLE);
		} else {
			bottomSection.setVisibility(View.GONE);
		}
	}

}
