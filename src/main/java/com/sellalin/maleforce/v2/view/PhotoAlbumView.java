/*
 * Shows large photos in a Gallery with one highlighted image, in two modes. With a "PHOTO_CHOOSER"
 * index, it lists the current user's own photos from MaleforceModel, halves the thumbnail size and
 * starts at that index. Otherwise it deserializes a UserModel and DataModel from the "USER" and
 * "DATA" byte extras and lists the profile photo, followed by the gallery photos. Each URL is the
 * photos path plus the large name. onComplete loads a finished download from FileObjectCache and
 * posts it to the UI thread. getCachedBitmap reads position-keyed bitmaps and falls back to
 * defaultBitmap. onDestroy cancels pending downloads and recycles bitmaps.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.GalleryModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MyPhotosModel;
import com.sellalin.maleforce.model.PhotosModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.acra.ErrorReporter;

/**
 * A photo album viewer/chooser.
 *
 */
public class PhotoAlbumView extends BasePhotoView implements DownloadListener {
	
	Gallery photoGallery;
	ImageView highlightedImage;
	Button zoomButton;
	/**
	 * Maps Integer positions to bitmaps; reads and the destroy sweep lock on the map itself. It
	 * stays null until a load method creates it.
	 */
	HashMap bitmapCache;
	
	UserModel userModel = null;
	DataModel dataModel = null;
	private Bitmap defaultBitmap;
	private GalleryModel galleryModel = null;
	/**
	 * URLs in gallery order; in profile mode, index 0 is the main profile photo.
	 */
	List photoUrls = null;
	private boolean loadFailed = false;
	int chosenIndex = 0;
	boolean fromMyPhotos = false;
	private PhotoGalleryAdapter adapter;
	private int screenHeightPx;
	private int screenWidthPx;
	
	
	/**
	 * Size in dp, converted to px in onCreate and halved in chooser mode. For example, at density
	 * 1.5: (int)(120*1.5 + 0.5) = 180, and 90 in chooser mode.
	 */
	private int thumbnailSize = 120;
	
	
	private View.OnClickListener imageClickListener = new AlbumUploadClickListener(this);
	
	private AdapterView.OnItemSelectedListener itemSelectedListener = 
		new AlbumItemSelectedListener(this);

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (exitIfNeeded()) {
        	return;
        }
        
        requestNoTitle();
        setContentView(R.layout.photo_album);
        photoGallery = (Gallery) findViewById(R.id.photo_gallery);
        highlightedImage = (ImageView) findViewById(R.id.image_highlighted);
        zoomButton		= (Button) findViewById(R.id.zoom_btn);
        
        float density = getResources().getDisplayMetrics().density;

        DisplayMetrics outMetrics = new DisplayMetrics ();
        Display disp = getWindowManager().getDefaultDisplay();
		disp.getMetrics(outMetrics);
		
		int pixelsHeight = outMetrics.heightPixels;
		int pixelsWidth = outMetrics.widthPixels;
		

        
        screenHeightPx = (int) (pixelsHeight * density + 0.5f);
        screenWidthPx = (int) (pixelsWidth * density + 0.5f);
        
        thumbnailSize = (int) (thumbnailSize * density + 0.5f);
        
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
        // -1 means no chooser index was passed, which selects profile mode.
        int photoChosenFromList = getIntent().getIntExtra("PHOTO_CHOOSER", -1);
        
        
        
        if (photoChosenFromList != -1) {
        	chosenIndex = photoChosenFromList;
        	thumbnailSize = thumbnailSize/2;
        	if (SessionManager.getInstance().isLoggedIn()) {
            	showUserTitle(SessionManager.getInstance().getUserModel());
            }
        	
        	loadMyPhotos(photoChosenFromList);
        }
        else {
	        loadFailed = false;
	        Bundle extras = getIntent().getExtras();
	        ByteArrayInputStream bis = new ByteArrayInputStream(extras.getByteArray("USER"));
	        try {
	        	// On failure, finish() is called but onCreate continues; the second read still
	        	// runs, and the loadFailed check below returns before either model is used.
	        	userModel = (UserModel) DocumentObject.read(bis);
	        }
	        catch (Exception e) {
	        	loadFailed = true;
	        	ErrorReporter.getInstance().handleSilentException(e);
	        	finish();
	        }
	        try {
	        	bis.close();
	        }
	        catch (Exception e) {}
	        
	        ByteArrayInputStream bis2 = new ByteArrayInputStream(extras.getByteArray("DATA"));
	        try {
	        	dataModel = (DataModel) DocumentObject.read(bis2);
	        }
	        catch (Exception e) {
	        	loadFailed = true;
	        	finish();
	        }
	        try {
	        	bis2.close();
	        }
	        catch (Exception e) {}
	        
	        // Returning here also skips the click listeners and page tracking.
	        if (loadFailed) {
	        	return;
	        }
	        
	        
	        showUserTitle(userModel);
	        
	        
	        
	        loadGalleryPhotos();
        }
        
        highlightedImage.setOnClickListener(imageClickListener);
        zoomButton.setOnClickListener(imageClickListener);
		MaleforceView.trackPage("/PhotoAlbumView");
    }
    
    private void showUserTitle(UserModel userModel) {
    	TextView titleBar = (TextView) findViewById(R.id.user_profile_title);
    	titleBar.setText(userModel.getProfileName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A non-null adapter means a load method got as far as creating it, so downloads for every
		// listed URL are cancelled.
		if (photoUrls != null && adapter != null) {
			FileObjectCache.getInstance().cancelAll(photoUrls);
		}
		
		if (defaultBitmap != null) {
			defaultBitmap.recycle();
		}
		
		// Holds the map lock while recycling every cached bitmap.
		if (bitmapCache != null) {
			synchronized (bitmapCache) {
				Iterator<Integer> iter = bitmapCache.keySet().iterator();
				while(iter.hasNext()) {
					Integer key = iter.next();
					Bitmap bitmap = (Bitmap) bitmapCache.get(key);
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
		}
	}
    
    private void loadGalleryPhotos() {
    	photoUrls = new ArrayList();
		bitmapCache = new HashMap();
		
		
		
		galleryModel = userModel.getGallery();
		
		// Adding the main photo first puts it at position 0, with gallery photos from position 1.
		photoUrls.add(dataModel.getPhotosPath() + userModel.getPhotos().getLarge());
		
		Iterator<PhotosModel> iter = galleryModel.getPhotos().iterator();
		while (iter.hasNext()) {
			PhotosModel photosModel = iter.next();
			
			String alu = dataModel.getPhotosPath() + photosModel.getLarge();
			photoUrls.add(alu);
		}
		
		
		String item = "" + photoUrls.size() + " photos";
		
		
		
		adapter = new PhotoGalleryAdapter(this);
		
		photoGallery.setAdapter(adapter);
		
		photoGallery.setOnItemSelectedListener(itemSelectedListener);
		
		// Profile mode uses AlbumItemClickListener, while chooser mode uses
		// AlbumPositionClickListener.
		photoGallery.setOnItemClickListener(new AlbumItemClickListener(this));
    }
    
    private void loadMyPhotos(int startPosition) {
    	fromMyPhotos = true;
    	photoUrls = new ArrayList();
    	bitmapCache = new HashMap();
    	
    	MyPhotosModel myPhotos = MaleforceModel.getModel().getMyPhotosModel();
    	DataModel data = MaleforceModel.getModel().getDataModel();
    	
    	// When either model is missing, the activity finishes with adapter still null, so
    	// onDestroy skips cancelAll.
    	if (myPhotos == null || data == null) {
    		finish();
    	}
    	else {
    	
	    	Iterator<PhotosModel> iter = myPhotos.getPhotos().iterator();
	    	while(iter.hasNext()) {
	    		PhotosModel photos = iter.next();
	    		String newUrl = data.getPhotosPath() + photos.getLarge();
	    		photoUrls.add(newUrl);
	    	}
    	
    	
	    	String item = "" + photoUrls.size() + " photos";
			
			
			
			adapter = new PhotoGalleryAdapter(this);
			
			photoGallery.setAdapter(adapter);
			
			photoGallery.setOnItemSelectedListener(itemSelectedListener);
			
			photoGallery.setOnItemClickListener(new AlbumPositionClickListener(this));
			
			// Until this position's bitmap arrives, showPhoto displays defaultBitmap.
			photoGallery.setSelection(startPosition);
			showPhoto(startPosition);
    	}
		
    }
    
    final void showPhoto(int position) {
    	highlightedImage.setImageBitmap(getCachedBitmap(position));
    }
    
    /**
     * The lock covers only the lookup; an uncached position returns defaultBitmap.
     */
    final Bitmap getCachedBitmap(int position) {
    	synchronized (bitmapCache) {
    		if (bitmapCache.containsKey(position)) {
				return ((Bitmap) bitmapCache.get(position));
			}
    	}
    	return defaultBitmap;
    }
    

	// DownloadListener
	@Override
	public final void onProgress(String key, int progress) {
	}
	
	@Override
	public final void onDownloadError(String key, Exception exc) {
	}

	@Override
	public final void onComplete(String key) {
		
		// Nothing is loaded once the activity is finishing. runOnUiThread passes the bitmap to the
		// UI thread, and runs it at once if already there.
		if (! isFinishing()) {
			Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(key);
			if (bitmap != null) {
				runOnUiThread(new AlbumImageUpdateRunnable(this,bitmap));
			}
		}
	}

}
