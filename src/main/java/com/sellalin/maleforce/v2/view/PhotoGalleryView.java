/*
 * Lets the user pick one image to upload, either from the system picker it opens on creation or
 * from its own grid, and shows it large above an upload button. onActivityResult turns the
 * picker's result into a file path and a preview scaled to the screen, and selectPhoto does the
 * same for a grid cell. showPreview swaps grid and preview and keeps a flag. onKeyUp uses that
 * flag so Back first returns to the grid.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGalleryView extends BasePhotoView{
	
	/**
	 * Keyed by grid position. selectPhoto treats a position with no entry as a corrupt image and
	 * expects filePaths to hold a path at every position that has an entry.
	 */
	HashMap loadedImages = null;
	ArrayList filePaths = null;
	private PhotoUploadGridAdapter adapter = null;
	private Thread workerThread = null;
	private boolean previewShown = false;
	private Bitmap previewBitmap;
	/**
	 * The file last previewed, set either by the picker result or by selectPhoto.
	 */
	String selectedPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        requestNoTitle();
        if(!exitIfNeeded()){
                loadedImages = new HashMap();
                setContentView(R.layout.photo_gallery);
                GridView gridView = this.getGridView();

                adapter = new PhotoUploadGridAdapter(this);

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new PhotoGalleryItemClickListener(this));
                TextView empty = (TextView)findViewById(android.R.id.empty);
                this.getGridView().setEmptyView(empty);
                setTabButtons(subPhotoTabs, 13);
                filePaths = new ArrayList();
                try {
                		// The picker opens at once under request code 60, and a failure to start
                		// it is only logged.
                		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                		intent.setType("image/*");
                		startActivityForResult(intent, 60);
                }catch (Exception e) {
                	e.printStackTrace();
                }
                Button uploadPhotoButton = (Button)findViewById(R.id.upload_photo_button);
                uploadPhotoButton.setOnClickListener(new PhotoSendClickListener(this, uploadPhotoButton));


        }
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Any result that is not OK, or is OK for another request code, cancels and finishes, so
		// backing out of the picker also leaves this screen.
		if (resultCode == RESULT_OK) {        
			switch (requestCode) {
				case 60:          
					Uri originalUri = data.getData();
					String path = getPathFromUri(originalUri);
					if (path == null) {
						Toast.makeText(this, getResources().getText(R.string.corrupt_image), Toast.LENGTH_SHORT).show();
					} else {
						this.selectedPath = path;
						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);
						// The preview is bounded by the display minus 100 pixels of height and 60
						// of width, e.g. 480 x 800 gives 420 x 700. Nothing is shown if decoding
						// fails.
						int height = metrics.heightPixels - 100;
						int width = metrics.widthPixels - 60;
						previewBitmap = loadBitmapSized2(this.selectedPath, width, height);
						if(previewBitmap != null){
							ImageView previewImg = (ImageView)findViewById(R.id.preview);
							previewImg.setImageBitmap(previewBitmap);
							showPreview(true);
						}
					}
	                break;
				default:
	                setResult(RESULT_CANCELED);
	                finish();
		               
				}
		}else{
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int count = event.getRepeatCount();
		}

		return super.onKeyDown(keyCode, event);
	}
	

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the preview is up, Back only hides it and the event counts as handled.
			// Otherwise the default handling runs.
			if (previewShown) {
				showPreview(false);
				handled = true;
			} 
		}
		if (!handled) {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
	
	
	private void showPreview(boolean show) {
		ImageView img = (ImageView)findViewById(R.id.preview);
		LinearLayout buttonSection = (LinearLayout)findViewById(R.id.upload_button_layout);
		if (show) {
			this.getGridView().setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			buttonSection.setVisibility(View.VISIBLE);
			previewShown = true;
		} else {
			this.getGridView().setVisibility(View.VISIBLE);
			img.setVisibility(View.GONE);
			buttonSection.setVisibility(View.GONE);
			previewShown = false;
		}
	}
	
	protected final GridView getGridView() {
		return (GridView)findViewById(R.id.gridview);
	}
	
	public final void selectPhoto(int position) {
		if (loadedImages.get(position) != null) {
			ImageView img = (ImageView)findViewById(R.id.preview);
			 GridView gridView = (GridView) findViewById(R.id.gridview);
			 // Here the bound is the grid's current size, not the display's.
			 int width = gridView.getWidth();
			 int height = gridView.getHeight();
			 selectedPath = (String)filePaths.get(position);
			 Bitmap bitmap = loadBitmapSized2(selectedPath, width, height);
			 img.setImageBitmap(bitmap);
			 showPreview(true);
		} else {
			Toast.makeText(this, getResources().getText(R.string.corrupt_image), Toast.LENGTH_SHORT).show();
		}
	 }
}
