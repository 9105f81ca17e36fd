/*
 * Captures a photo with the system camera into a timestamped file under "Maleforce/camera_shots/"
 * on external storage and shows a scaled preview. The image path is kept in photoPath3, which
 * survives recreation through onSaveInstanceState. Request code 200 handles the camera result.
 * Request code 100 handles an image URI resolved with getPathFromUri; that image replaces the
 * earlier camera file, which is deleted. CapturePhotoClickListener is attached to the upload
 * button. onDestroy deletes the file only when its path lies in the camera folder.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class PhotoCameraView extends BasePhotoView {
	
	/**
	 * Absolute path of the image to preview; files under "Maleforce/camera_shots/" are treated as
	 * temporary and deleted later.
	 */
	String photoPath3 = null;
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();
        if (exitIfNeeded()) {
        	return;
        }
        setContentView(R.layout.photo_camera);
        Button uploadButton = (Button)findViewById(R.id.upload_photo_button);
        uploadButton.setOnClickListener(new CapturePhotoClickListener(this,uploadButton));
        
        // On recreation, the path is restored and the camera is not launched a second time.
        if (savedInstanceState != null) {
        	photoPath3 = savedInstanceState.getString("photoPath3");
        	return;
        }
        
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
	        // If storage is not mounted, the camera still starts, but without EXTRA_OUTPUT, and
	        // photoPath3 stays null, so a RESULT_OK shows nothing.
	        if ( ExternalStorageUtils.isExternalStorageMounted()) {
	        	
	        	// The millisecond timestamp keeps file names distinct between captures.
	        	String newFilePath = "" + System.currentTimeMillis() + "_original.jpg";
	        	File file = new File( ExternalStorageUtils.getOrCreateExternalDir("Maleforce/camera_shots/"),newFilePath); 
				Uri outputFileUri = Uri.fromFile(file);
				
				i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				
				// The stored path is built from the same relative name through getExternalFile.
				File filePath2 = ExternalStorageUtils.getExternalFile("Maleforce/camera_shots/" + newFilePath);
				photoPath3 = filePath2.getAbsolutePath();
	        }
        }
        catch (Exception e) {
        	e.printStackTrace();
        	Toast.makeText(this, getResources().getString(R.string.error_loading_image), Toast.LENGTH_SHORT).show();
        	// On error, the camera is not launched and the screen stays without a preview.
        	return;
        }
		
		startActivityForResult(i, 200);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath3", photoPath3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200) {
	    	if (resultCode == RESULT_OK) {
	    		// photo was taken - the image will be in photoPath3
	    		try {
	    			if (photoPath3 != null) {
	    				
	    				String t = "path " + photoPath3;
	    				
	    				DisplayMetrics outMetrics = new DisplayMetrics ();
	    		        Display disp = getWindowManager().getDefaultDisplay();
	    				disp.getMetrics(outMetrics);
	    				// Targets 90% of the screen each way; for example, 800 px high gives 800 -
	    				// 80 = 720.
	    				int height = outMetrics.heightPixels - outMetrics.heightPixels/10;
	    				int width = outMetrics.widthPixels - outMetrics.widthPixels/10;
	    				
	    		        
	    				Bitmap bitmap = loadBitmapSized2(photoPath3,width,height);
	    				
	    				if (bitmap != null) {
	    					ImageView preview = (ImageView) findViewById(R.id.preview);
	    					preview.setImageBitmap(bitmap);
	    				}
	    				else {
	    					// A null decode shows the load error rather than an empty preview.
	    					showImageLoadError();
	    				}
	    			}
	    		}
	    		catch (Exception e) {
	    			Toast.makeText(this, getResources().getString(R.string.error_loading_image), Toast.LENGTH_SHORT).show();
	    		}
	        }
	    	else {
	            //User didn't take a picture. 
	            finish();
	        }
	    }
		else if (requestCode == 100) {
	        if (resultCode == RESULT_OK) {        
	            
	        	Uri uri = data.getData();
	        	
	            String full_path = getPathFromUri(uri);
	            if (full_path == null) {
	            	Toast.makeText(this,getResources().getText(R.string.corrupt_image),Toast.LENGTH_SHORT).show();
	            }
	            else {
	            	// Only a different camera-folder file is deleted, so the picked image itself
	            	// is never removed here.
	            	if (photoPath3 != null && photoPath3.contains("Maleforce/camera_shots/") && !photoPath3.equals(full_path)) {
	            		new File(photoPath3).delete();
	            	}
	            	photoPath3 = full_path;
	                String t = "path " + full_path;
	            	
					DisplayMetrics outMetrics = new DisplayMetrics ();
			        Display disp = getWindowManager().getDefaultDisplay();
					disp.getMetrics(outMetrics);
					// Uses fixed margins instead: for example, a 480x800 screen gives 420x700.
					int height = outMetrics.heightPixels - 100;
					int width = outMetrics.widthPixels - 60;
			        
					Bitmap bitmap = loadBitmapSized2(photoPath3,width,height);
					
					if (bitmap != null) {
						ImageView preview = (ImageView) findViewById(R.id.preview);
						preview.setImageBitmap(bitmap);
					}
	            }
	        }
	    }
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A picked image outside the camera folder is left on disk; only camera-folder files are
		// deleted.
		if (photoPath3 != null && photoPath3.contains("Maleforce/camera_shots/")) {
			// delete temporary file
			new File(photoPath3).delete();
		}
	}
}
