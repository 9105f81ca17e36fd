/*
 * Photo helpers for media views. They decode image files at reduced sample sizes, load a photo on
 * a background thread and show a preview dialog with close, replace and discard buttons. They also
 * shrink files on disk before upload: reduceSizeIfNeeded picks a size limit based on network
 * speed, and compressFile rewrites an oversized file in place as a half-resolution JPEG.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.sellalin.maleforce.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class BasePhotoView extends BaseMediaView {
	String photoPath;
	/**
	 * 16 KB decode scratch buffer, created by loadBitmapSized2 on first use and reused afterwards.
	 */
	private byte[] tempStorage = null;
	Handler handler = new PhotoUploadHandler(this);

	/**
     * Loads a bitmap from the given path, downsampled towards the
     * maximum width / height specified here
     * 
     * @param path
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    protected final Bitmap loadBitmapSized2(String path, int maxWidth, int maxHeight) {

        int sampleSize = 0;
        Bitmap bitmap;
        
        String TAG = "loadBitmapSized(): " + path;
        
        byte[] data = tempStorage;

        if (data == null) {
            data = tempStorage = new byte[16 * 1024];
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = data;
        options.inJustDecodeBounds = true;
        
        // get the whole size so we can work out the sampling reduction here
        bitmap = BitmapFactory.decodeFile(path, options);
        int h = options.outHeight;
        int w = options.outWidth;
        if (bitmap != null) {
            bitmap.recycle();
        }

        TAG = "loadBitmapSized() original: " + w + " x " + h;

        // Finds the first shift at which either side fits, then steps back one, so both sides stay
        // above the bounds. Example: 4000x3000 with limits 800x600 breaks at shift 3 (500x375),
        // steps back to 2 and decodes at sample 4, about 1000x750.
        while (true) {
            sampleSize++;
            if ((h >> sampleSize) <= maxHeight || (w >> sampleSize) <= maxWidth) {
                break;
            }
        }
        
        sampleSize--;

        // Actually decode the whole frame
        if (sampleSize > 0) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1 << sampleSize;
            options.outWidth = w >> sampleSize;
            options.outHeight = h >> sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            // height is within bounds already so just load it
            bitmap = BitmapFactory.decodeFile(path);
        }
        TAG = "new size " + maxWidth + " x " + maxHeight;
        return bitmap;
    }
    
    
    public static Bitmap decodeSampledBitmap(File filePath) {
        // decodes image and scales it to reduce memory consumption
        Bitmap bitmap = null;
        
        try {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        FileInputStream boundsIn = new FileInputStream(filePath);
        try {
            BitmapFactory.decodeStream(boundsIn, null, option);
        } finally {
            closeQuietly(boundsIn);
        }

        int preferedWidth = 140;
        int preferedHeight = 140;
        int scale = 1;
        int lastWidth = option.outWidth;
        int lastHeight = option.outHeight;

        // Halves while both halves stay at or above 140. Example: 1000x800 gives 500x400 (scale
        // 2), then 250x200 (scale 4), then stops because 125 is below 140.
        while (true) {
            if (lastWidth / 2 < preferedWidth || lastHeight / 2 < preferedHeight) {
                break;
            }
            lastWidth /= 2;
            lastHeight /= 2;
            scale *= 2;
        }

        option = new BitmapFactory.Options();
        option.inSampleSize = scale;
        // A second stream is opened because the bounds pass has already read the first one.
        FileInputStream decodeIn = new FileInputStream(filePath);
        try {
            bitmap = BitmapFactory.decodeStream(decodeIn, null, option);
        } finally {
            closeQuietly(decodeIn);
        }
        } catch (FileNotFoundException exc) {
            // ignore, bitmap null
        }
        return bitmap;
    }
    
    
	/**
	 * Loads the specified photo in a background thread
	 * @param photoFile
	 */
	protected final void loadPhotoAsync(String photoFile) {
	    photoPath = photoFile;
	    new PhotoLoadThread(this, photoFile).start();
	}
	
	protected final void showPreviewDialog(Bitmap bitmap) {       
        //show pop up image with close, replace, discard buttons
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.photo_attached_preview);
      
        Button closeBtn = (Button)dialog.findViewById(R.id.close_btn);
        Button replaceBtn = (Button)dialog.findViewById(R.id.btn_replace);
        Button discardBtn = (Button)dialog.findViewById(R.id.btn_discard);
        ImageView imgView = (ImageView)dialog.findViewById(R.id.image_highlighted);
        imgView.setImageBitmap(bitmap);
        
        closeBtn.setOnClickListener(new DialogDismissClickListener(this, dialog));
		
        replaceBtn.setOnClickListener(new DismissAfterActionClickListener(this, dialog));
		
        discardBtn.setOnClickListener(new DismissAfterEditClickListener(this,dialog));
		
        dialog.show();

	}
	
	protected void onPhotoLoaded() {
	    // default does nothing
	}
	
	protected void onPhotoError() {
        // default does nothing
	}
	
	@Override
	public final boolean isWithinSizeLimit(String photoPath, long sizeLimit) {
	    File photoFile = new File(photoPath);
        // A file exactly at the limit passes. A missing file has length 0, so it passes too.
        if (photoFile.length() > sizeLimit) {
            // file is too big
            return false;
        } else {
            return true;
        }
        
    }
	
	/**
	 * Check existing photo size and compress if necessary.
	 */
	public final void reduceSizeIfNeeded(final String photoPath) {
	    File photoFile = new File(photoPath);
	    long fileLength = photoFile.length();
	    // Without fast Wi-Fi the limit is 200000 bytes. With fast Wi-Fi it is twice
	    // BaseVideoView.sizeThreshold, which is 2097152 bytes at its initial value.
	    if(!NetworkUtils.isWifiFast(this)){
	    if (fileLength > 200000) {
	        // if the file is bigger than 200000 bytes, downscale it
                String TAG = "reduce size from: " + fileLength;
	        compressFile(photoFile);
	    }
	    }
	    else{
	      if (fileLength > (2 * BaseVideoView.sizeThreshold)) {
          // if the file is bigger than twice the threshold, downscale it
              String TAG = "reduce size from: " + fileLength;
          compressFile(photoFile);
         }
	    }
	    String TAG = "size after: " + new File(photoPath).length();
       
	}
	
	private static void compressFile(final File file) {
	    try {
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// Decodes at half width and height and then rewrites the same file as JPEG quality 80,
    		// e.g. 3000x2000 becomes 1500x1000.
    		options.inSampleSize = 2;
    		
    		FileInputStream fin = new FileInputStream(file);
    		Bitmap scaledBitmap;
    		try {
    		    scaledBitmap = BitmapFactory.decodeStream(fin, null, options);
    		} finally {
    		    // The input is closed before the output opens, because the output overwrites the
    		    // same file.
    		    closeQuietly(fin);
    		}
    		// A file that cannot be decoded is left as it was.
    		if (scaledBitmap == null) {
    		    return;
    		}
    		
    		FileOutputStream fout = new FileOutputStream(file);
    		try {
    		    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
    		    fout.flush();
    		} finally {
    		    fout.close();
    		}
    		scaledBitmap.recycle();
	    } catch (Exception exc) {
	        exc.printStackTrace();
	        return;
	    }
	}

	/**
	 * Accepts null and ignores any IOException from close.
	 */
	private static void closeQuietly(Closeable c) {
	    if (c == null) {
	        return;
	    }
	    try {
	        c.close();
	    } catch (IOException ignored) {
	        // nothing to do
	    }
	}
	
}
