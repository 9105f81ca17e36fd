/*
 * Shows the user's own gallery as a grid of rounded thumbnails and lets them add photos or set a
 * main one. refreshGallery sends the gallery request. onResult then reads the parsed photo model
 * and posts a reload runnable to the UI thread. reloadPhotos rebuilds the URL lists and the
 * thumbnail cache, then queues every thumbnail download. Each finished download arrives in
 * onComplete, which rounds the bitmap, caches it and posts a redraw runnable; until then
 * getCachedBitmap hands out the placeholder.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.graphics.BitmapUtils;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.MyPhotosParser;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MyPhotosModel;
import com.sellalin.maleforce.model.PhotosModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.TwitterSettingsModel;
import com.sellalin.maleforce.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PhotoChooserView extends BaseView implements DownloadListener {

	GridView gridView;
	PhotoChooserAdapter adapter;
	/**
	 * Thumbnail and large URLs sit at matching indices, each built as the photos path plus that
	 * photo's file name.
	 */
	List smallPhotoUrls;
	List largePhotoUrls;
	/**
	 * Maps a thumbnail URL to its rounded bitmap, and every access locks on the map because
	 * download callbacks write it while the adapter reads it. It is created in reloadPhotos, which
	 * must run before onComplete or getCachedBitmap touch it.
	 */
	HashMap bitmapCache;
	Bitmap placeholderBitmap;
	LoginModel loginModel = null;
	MyPhotosModel myPhotosModel = null;
	PhotosModel photosModel = null;
	private TwitterSettingsModel twitterSettings = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if (!exitIfNeeded()) {
			requestNoTitle();
			
			setContentView(R.layout.photo_chooser);
			loginModel = SessionManager.getInstance().getLoginModel();
			twitterSettings = loadTwitterSettings(this);
			placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
			refreshGallery(false);
			
			if (!NetworkUtils.isWifiFast(this)) {

				showTip("WifiPhotoTip", false);			
			}
			

			MaleforceView.trackPage("/PhotoChooserView");

		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0, 10, 0, getResources().getString(R.string.delete)).setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Recycles every cached thumbnail under the lock so no download callback changes the map
		// mid-iteration.
		if(this.bitmapCache != null){
			synchronized (this.bitmapCache) {
				Bitmap bitmap;
				for (String key : (Set<String>) this.bitmapCache.keySet()) {
					bitmap = (Bitmap)this.bitmapCache.get(key);
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
		}
		if (this.placeholderBitmap != null) {
			placeholderBitmap.recycle();
		}
	}
	
	/**
	 * Stores the dirty flag on the shared login model, then shows progress and requests the
	 * gallery endpoint with a MyPhotosParser; onResult hides that progress.
	 */
	void refreshGallery(boolean dirty){
		loginModel.setDirty(dirty);
		showDownloadProgress();
		RequestManager.getInstance().sendRequest(this, this, "edit_profile/gallery", new MyPhotosParser());
	}
	
	/**
	 * Runs only after onResult has set myPhotosModel. Lists and cache are replaced, so earlier
	 * thumbnails are dropped from the map. Without a photos path the screen finishes instead.
	 */
	void reloadPhotos() {
		smallPhotoUrls = new ArrayList();
		largePhotoUrls = new ArrayList();
		bitmapCache = new HashMap();
		gridView = (GridView) findViewById(R.id.gridview);
		String photosPath = loginModel.getPhotosPath();
		if (photosPath != null) {
			for (PhotosModel photo : (List<PhotosModel>) myPhotosModel.getPhotos()) {
				smallPhotoUrls.add(photosPath + photo.getSmall());
				largePhotoUrls.add(photosPath + photo.getLarge());
			}
			int count = smallPhotoUrls.size();
			adapter = new PhotoChooserAdapter(this);
			gridView.setAdapter(adapter);
			if (smallPhotoUrls.size() > 0) {
				// thumbnails are requested from the last one to the first
				for (; count > 0; count--) {
					String url = (String) smallPhotoUrls.get(count - 1);
					FileObjectCache.getInstance().enqueue(url, this, true);
				}
			}
			TextView specialCaseText = (TextView) findViewById(R.id.special_case_text);
			// When the account holds more photos than may be shown, the first --photos-- marker
			// becomes the total, e.g. 30 photos with a maximum of 20 shows 30. Text without the
			// marker is shown as is.
			if (myPhotosModel.getAllPhotos() > myPhotosModel.getMaxPhotos()) {
				String text = getString(R.string.photos_special_case);
				specialCaseText.setText(text.contains("--photos--")
						? text.replaceFirst("--photos--", String.valueOf(myPhotosModel.getAllPhotos())) : text);
				specialCaseText.setVisibility(View.VISIBLE);
				return;
			}
			specialCaseText.setVisibility(View.GONE);
			return;
		}
		finish();
	}
	
	@Override
	protected final void onActionConfirmed(int action) {
		StringBuilder url;
		switch (action) {
			case 2:
				url = new StringBuilder("edit_profile/gallery/set_as_main/");
				if(photosModel != null){
					url.append(photosModel.getPhotoId());
					try {
						MaleforceRequest req = new PhotoChooserRequestCallback(PhotoChooserView.this, PhotoChooserView.this);
						req.setEndpoint(url.toString());
						req.setProgressMessageId(R.string.updating);
						req.setErrorDialogId(R.string.error_updating);
						req.setUiCallbackId(R.string.updated);
						req.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
		
	}
	
	@Override
	public final void onResult(String response) {
		hideProgress();
		// The parsed gallery is read from the shared model, not from response. The reload is
		// posted only if logoutIfNeeded did not end the session.
		myPhotosModel = MaleforceModel.getModel().getMyPhotosModel();
		if(!logoutIfNeeded())
			runOnUiThread(new PhotoChooserReloadRunnable(PhotoChooserView.this));
		

	}

	@Override
	protected final void onActionCancelled(int action) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
        case 21:
        case 22: {
            if(resultCode == Activity.RESULT_OK){
               switch(data.getExtras().getInt("DESIRED_VIEW")){
                  case 21: {
                      openViewByNameForResult("PhotoGalleryView", 21);
                      break;
                  }
                  case 22:{
                      openViewByNameForResult("PhotoCameraView", 22);
                      break;
                  }
                  default:
                      // The video tabs: the profile screen opens them.
                      setResult(RESULT_OK, data);
                      finish();
               }
            }else if(resultCode ==Activity.RESULT_CANCELED){
            	if (loginModel.isDirty()) {
            		refreshGallery(true);
					if (twitterSettings.isPhotoEnabled() && !AppState.getInstance().isSynced()) {
						this.postTwitterUpdate(2, null);
					} 
            	}
            }
            break;
        }
        case 34:{
        	if(resultCode == RESULT_OK){
        		refreshGallery(true);
        	}
        }
        }
    }
	
	/**
	 * Gallery is item 0 and camera item 1 of the dialog list.
	 */
	void showAddPhotoDialog() {
		String pickGallery = getResources().getString(R.string.pick_gallery);
		String takePhoto = getResources().getString(R.string.take_photo);
		String[] items = {pickGallery, takePhoto};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.add_a_photo));
		builder.setItems(items, new PhotoChooserSourceListener(this, items, pickGallery, takePhoto));
		builder.create().show();
	}
	
	/**
	 * A cell can draw the placeholder before its download ends.
	 */
	Bitmap getCachedBitmap(String url) {
		synchronized (bitmapCache) {
			return bitmapCache.containsKey(url) ? (Bitmap) bitmapCache.get(url) : placeholderBitmap;
		}
	}
	
	/**
	 * Told instead of the main-photo question for a photo not approved yet.
	 */
	void showStatus() {
		showToast(getString(R.string.photo_in_moderation), Toast.LENGTH_LONG);
	}
	
	void refreshAdapter() {
		gridView.setAdapter(adapter);
	}
	
	@Override
	public final void onComplete(String uri) {
		if (!this.isFinishing()) {
			boolean cached;
			synchronized (bitmapCache) {
				cached = bitmapCache.containsKey(uri);
			}
			if (!cached) {
				Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(uri);
				if (bitmap != null) {
				    Bitmap rounded = BitmapUtils.roundCorners(bitmap, 6);
				    synchronized (bitmapCache) {
				        bitmapCache.put(uri, rounded);
				    }
				    runOnUiThread(new PhotoChooserRunnable(PhotoChooserView.this));
				}
			}
		}
	}
	
	@Override
	public final void onError(String uri, Exception e) {
		hideProgress();
		notifyFailureOnUi();
	}

	@Override
	public final void onDownloadError(String uri, Exception e) {
		
	}
	
	@Override
	public final void onProgress(String uri, int percent) {
		
	}
}
