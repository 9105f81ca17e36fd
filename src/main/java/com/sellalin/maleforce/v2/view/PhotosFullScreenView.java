/*
 * Pages through large photos full screen: the user's own from the shared model, or another user's
 * passed in the intent. onCreate reads the start position and the mode, and deserializes the other
 * user's UserModel and DataModel from byte-array extras when needed. loadPhotoUrls then builds the
 * URL list and attaches the pager at the start position. getCachedBitmap serves a placeholder
 * until a URL's bitmap is in bitmapCache. A configuration change rebuilds the list, cache and
 * placeholder.
 */
package com.sellalin.maleforce.v2.view;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.GalleryModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MyPhotosModel;
import com.sellalin.maleforce.model.PhotosModel;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.acra.ErrorReporter;

public class PhotosFullScreenView extends BasePhotoView {
	
	SingleSwipeGallery gallery;
	private PhotoPagerAdapter adapter;
	List photoUrls;
	/**
	 * URL to bitmap, locked on itself for every access. It is set to null in onDestroy after its
	 * bitmaps are recycled.
	 */
	HashMap bitmapCache;
	private boolean loadFailed;
	int startPosition = 0;
    private UserModel user;
    private DataModel data;
    Bitmap placeholderBitmap;
    int screenWidth;
    int screenHeight;
    private boolean myPhotos = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            requestNoTitle();
            setContentView(R.layout.photos_full_screen);
            gallery = (SingleSwipeGallery)findViewById(R.id.photos_gallery);
            computeScreenSize();
            this.photoUrls = new ArrayList();
            this.bitmapCache = new HashMap();
            placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_photos);
            if(gallery != null){
                gallery.setFadingEdgeLength(0);
                // -1 means the extra is absent, which keeps the start at the first photo.
                int pos = getIntent().getIntExtra("PHOTO_CHOOSER", -1);
                if(pos != -1){
                	startPosition = pos;
                }
                String message = "current position " + startPosition;
                Bundle extras = this.getIntent().getExtras();
                // With MY_PHOTOS set, nothing is read from the USER and DATA extras.
                myPhotos = extras.getBoolean("MY_PHOTOS");
                if (!myPhotos) {
	                loadFailed = false;
			        ByteArrayInputStream bais = new ByteArrayInputStream(extras.getByteArray("USER"));
	                try {
				        user = (UserModel)DocumentObject.read(bais);
				    } catch (Exception e) {
				    	// finish only schedules closing and onCreate carries on, so loadFailed is
				    	// what keeps loadPhotoUrls from reading a null model. This failure is also
				    	// reported silently through ACRA.
				    	loadFailed = true;
				    	ErrorReporter.getInstance().handleSilentException(e);
				    	this.finish();
				    }
				    try {
				    	bais.close();
				    } catch (Exception e) {}
				    
			        bais = new ByteArrayInputStream(extras.getByteArray("DATA"));
	                try {
				        data = (DataModel)DocumentObject.read(bais);
				    } catch (Exception e) {
				    	loadFailed = true;
				    	this.finish();
				    }
				    try {
				    	bais.close();
				    } catch (Exception e) {}
                }
			    if (!loadFailed) {
		            loadPhotoUrls();
			    }
            }

    }


	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (placeholderBitmap != null) {
			placeholderBitmap.recycle();
		}
		Bitmap bitmap = null;
		if(this.bitmapCache != null){
			synchronized (this.bitmapCache) {
				for (String key : (Set<String>) this.bitmapCache.keySet()) {
					bitmap = (Bitmap)this.bitmapCache.get(key);
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
		}
		bitmapCache = null;
	}
	
	private void computeScreenSize() {
		float scale = getResources().getDisplayMetrics().density;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		// Pixels are multiplied by the density and rounded, e.g. 800 at density 1.5 gives 1200.
		screenHeight = (int) (screenHeight * scale + 0.5f);
		screenWidth = (int) (screenWidth * scale + 0.5f);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		computeScreenSize();
		this.photoUrls = new ArrayList();
        this.bitmapCache = new HashMap();
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_photos);
		loadPhotoUrls();
	}
	
    /**
     * Each photo adds its extra-large URL if it has one, else its large one. For another user the
     * main photo comes first, so gallery photo n sits at pager position n + 1. In my-photos mode a
     * missing shared model closes the screen, though the adapter is still set over an empty list.
     */
    private void loadPhotoUrls() {
		if (myPhotos) {
			MyPhotosModel photosModel = MaleforceModel.getModel().getMyPhotosModel();
			DataModel dataModel = MaleforceModel.getModel().getDataModel();
			if ((photosModel != null) && (dataModel != null)) {
				for (PhotosModel aux : (List<PhotosModel>)photosModel.getPhotos()) {
					if (aux.hasXtraLargeImage()) {
						this.photoUrls.add(dataModel.getPhotosPath() + aux.getXtraLarge());
					} else {
						this.photoUrls.add(dataModel.getPhotosPath() + aux.getLarge());
					}
				}
			} else {
				finish();
			}
		} else {
			GalleryModel userGallery = this.user.getGallery();
			if (this.user.getPhotos().hasXtraLargeImage()) {
				this.photoUrls.add(data.getPhotosPath() + this.user.getPhotos().getXtraLarge());
			} else {
				this.photoUrls.add(this.data.getPhotosPath() + this.user.getPhotos().getLarge());
			}
			for(PhotosModel aux: (List<PhotosModel>)userGallery.getPhotos()){
				if (aux.hasXtraLargeImage()) {
					this.photoUrls.add(data.getPhotosPath() + aux.getXtraLarge());
				} else {
					this.photoUrls.add(data.getPhotosPath() + aux.getLarge());
				}
			}
		}
		
		
		String message = photoUrls.size() + " photos";
		adapter = new PhotoPagerAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new PhotoSelectedListener(this));
		gallery.setSelection(startPosition);
	}

	/**
	 * Returns the stored bitmap for url, or the placeholder until one is stored.
	 */
	Bitmap getCachedBitmap(String url) {
		synchronized (bitmapCache) {
			return bitmapCache.containsKey(url) ? (Bitmap) bitmapCache.get(url) : placeholderBitmap;
		}
	}
}
