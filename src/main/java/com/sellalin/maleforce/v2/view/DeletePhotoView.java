/*
 * Shows the user's own gallery photos in a grid and deletes the selected ones on confirmation.
 * onCreate builds small and large URL lists from the photos path plus each photo's file names, and
 * then queues the small ones for download with this activity as listener. Each completed download
 * is rounded, stored in bitmapCache by URL, and followed by a UI-thread refresh of the grid.
 * bitmapCache is shared by download callbacks and the UI thread, and it is always locked on
 * itself. onDestroy sets the destroyed flag under that lock before recycling, so no bitmap is
 * stored afterwards.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.graphics.BitmapUtils;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MyPhotosModel;
import com.sellalin.maleforce.model.PhotosModel;
import com.sellalin.maleforce.model.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeletePhotoView extends BaseView implements DownloadListener {

	GridView photoGrid;
	PhotoGridAdapter photoAdapter;

	LinearLayout bottomSection;

	/**
	 * PhotosModel items to delete. Confirming choice 1 expects at least one, since it removes a
	 * trailing comma from the path.
	 */
	List selectedPhotos;

	/**
	 * Index-aligned with largePhotoUrls, in the order getPhotos returns the photos.
	 */
	List smallPhotoUrls;
	private List largePhotoUrls;

	/**
	 * Maps a full small-photo URL to its rounded bitmap. It doubles as the lock for destroyed.
	 */
	HashMap bitmapCache;
	Bitmap defaultAvatar;

	private LoginModel loginModel = null;
	MyPhotosModel myPhotosModel = null;
	boolean bottomSectionShown = false;
	/**
	 * Read and written only while holding the bitmapCache lock.
	 */
	private boolean destroyed = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.exitIfNeeded()) {
			return;
		}

		requestNoTitle();

		setContentView(R.layout.photo_delete);

		loginModel = SessionManager.getInstance().getLoginModel();
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		smallPhotoUrls = new ArrayList();
		largePhotoUrls = new ArrayList();
		bitmapCache = new HashMap();

		myPhotosModel = MaleforceModel.getModel().getMyPhotosModel();

		// only load the photos while still logged in
		if (!logoutIfNeeded()) {
			photoGrid = (GridView) findViewById(R.id.gridview);

			final String photosPath = loginModel.getPhotosPath();

			// A null photos path ends the screen. The button wiring below still runs before finish
			// takes effect.
			if (photosPath != null) {
				final Iterator it = myPhotosModel.getPhotos().iterator();

				while (it.hasNext()) {
					final PhotosModel model = (PhotosModel) it.next();
					smallPhotoUrls.add(photosPath + model.getSmall());
					largePhotoUrls.add(photosPath + model.getLarge());
				}

				int smallPhotoUrlSize = smallPhotoUrls.size();


				photoAdapter = new PhotoGridAdapter(this);
				photoGrid.setAdapter(photoAdapter);

				if (smallPhotoUrls.size() > 0) {
					// Enqueues from the last URL to the first. With three URLs, i runs 3, 2, 1 and
					// queues indexes 2, 1, 0.
					for (int i = smallPhotoUrlSize; i > 0; i--) {
						FileObjectCache.getInstance().enqueue((String) (smallPhotoUrls.get(i - 1)), this, true);
					}
				}
			} else {
				finish();
			}
		}

		// Runs on both the logged-in and logged-out paths, so the buttons are always wired.
		bottomSection = (LinearLayout) findViewById(R.id.bottom_section);
		Button deleteButton = (Button) findViewById(R.id.delete_btn);
		Button cancelButton = (Button) findViewById(R.id.cancel_btn);

		deleteButton.setOnClickListener(new DeletePhotoConfirmListener(this));

		cancelButton.setOnClickListener(new DeletePhotoCloseListener(this));

		MaleforceView.trackPage("/DeletePhotoView");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bitmapCache is null when onCreate returned early at exitIfNeeded.
		if (bitmapCache != null) {
			synchronized (bitmapCache) {
				// Setting the flag under the same lock that onComplete uses means no bitmap can be
				// added after these are recycled.
				destroyed = true;
				Set keys = bitmapCache.keySet();
				for (final Object key : keys) {
					Bitmap bitmap = (Bitmap) bitmapCache.get(key);
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
		}
		if (defaultAvatar != null) {
			defaultAvatar.recycle();
		}
	}

	/**
	 * Animates only when the state actually changes, but always sets visibility. Calling
	 * show(true) twice fades in once, and the second call just sets VISIBLE again.
	 */
	final void showBottomSection(final boolean show) {
		if (bottomSectionShown != show) {
			bottomSectionShown = show;
			Animation anim;
			if (show) {
				anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			} else {
				anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			}
			bottomSection.startAnimation(anim);
		}
		if (show) {
			bottomSection.setVisibility(View.VISIBLE);
		} else {
			bottomSection.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onActionConfirmed(final int choice) {
		switch (choice) {
		case 1: {

			// With selected ids 5 and 9 the loop builds "edit_profile/gallery/delete/5,9," and
			// deleteCharAt drops the final comma.
			final StringBuilder sb = new StringBuilder("edit_profile/gallery/delete/");

			final Iterator iter = selectedPhotos.iterator();
			while (iter.hasNext()) {
				final PhotosModel model = (PhotosModel) iter.next();
				sb.append(model.getPhotoId()).append(",");
			}

			sb.deleteCharAt(sb.length() - 1);

			final String requestPath = sb.toString();
			sb.toString();

			// Any exception while building or starting the request is printed and swallowed, and
			// the screen stays open.
			try {
				final MaleforceRequest deleteRequest = new DeletePhotoResultHandler(this, this);
				deleteRequest.setUrl(requestPath);
				deleteRequest.setProgressMessageId(R.string.updating);
				deleteRequest.setErrorDialogId(R.string.error_updating);
				deleteRequest.setUiCallbackId(R.string.updated);
				deleteRequest.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		default:
		}

	}

	@Override
	protected final void onActionCancelled(final int choice) {

	}

	// falls back to the default avatar until the photo is cached
	final Bitmap getPhotoBitmap(final String path) {
		synchronized (bitmapCache) {
			return bitmapCache.containsKey(path) ? (Bitmap) bitmapCache.get(path) : defaultAvatar;
		}
	}

	final void refreshGrid() {
		// Setting the same adapter again makes the grid rebuild its cells, so newly cached bitmaps
		// replace the default avatar.
		photoGrid.setAdapter(photoAdapter);
	}

	@Override
	public final void onProgress(String url, int progress) {
	}

	@Override
	public final void onDownloadError(String url, Exception e) {
	}

	/**
	 * The first containsKey check avoids decoding a file that is already cached. The check is
	 * repeated under the lock because another callback may store the same path in between. A null
	 * bitmap is ignored.
	 */
	@Override
	public final void onComplete(String path) {
		if (this.isFinishing()) {
			return;
		}

		synchronized (bitmapCache) {
			if (bitmapCache.containsKey(path)) {
				return;
			}
		}

		final Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(path);

		if (bitmap != null) {
			synchronized (bitmapCache) {
				if (destroyed || bitmapCache.containsKey(path)) {
					return;
				}
				bitmapCache.put(path, BitmapUtils.roundCorners(bitmap, 6));
			}
			// The refresh is posted to the UI thread because this callback may arrive on a
			// download thread.
			runOnUiThread(new DeletePhotoRunnable(this));
		}

	}

}
