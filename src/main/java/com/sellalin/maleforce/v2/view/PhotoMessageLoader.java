/*
 * Runnable that opens a photo message preview after checking that the photo loads from the file
 * cache. For a logged-in non-premium user, a view record is added to the message view's photo
 * enforcer first. Then PhotoMessagePreview starts with the photo URL. A failed load shows the
 * error toast instead.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.model.SessionManager;

final class PhotoMessageLoader implements Runnable {

	private MessageView messageView;
	
	PhotoMessageLoader(final MessageView aMessageView) {
		messageView = aMessageView;
	}
	
	public final void run() {
		final Bitmap photoBmp = FileObjectCache.getInstance().loadBitmap(messageView.avatarUrl);
		if (photoBmp != null) {
			// The bitmap is only a check that the photo loads, so it is recycled at once.
			photoBmp.recycle();

			long userId = 0;
			// These defaults make a logged-out session count as premium, so no record is ever
			// added with user id 0.
			boolean premium = true;
			if (SessionManager.getInstance().isLoggedIn()) {
				userId = SessionManager.getInstance().getUserModel().getId();
				premium = SessionManager.getInstance().getUserModel().isPremium();
			}
			
			if (!premium) {
				
				// Add a record that we're viewing this user's photo
				messageView.photoEnforcer.addRecord(userId, messageView.sessionId, messageView.cachedTime);
				// The updated enforcer is handed back to the view after the record is added.
				messageView.updatePhotoEnforcer(messageView.photoEnforcer);
			}

			final Intent intent = new Intent(messageView, PhotoMessagePreview.class);
			intent.putExtra("URL_KEY", messageView.avatarUrl);
			messageView.startActivity(intent);
		} else {
			messageView.showToast(messageView.getString(R.string.error), Toast.LENGTH_SHORT);
		}
	}

}
