/*
 * Runnable that rounds the corners of the MessageView's avatar bitmap, passing 6 to
 * BitmapUtils.roundCorners, and shows the result in the avatar ImageView.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ImageView;

import com.sellalin.common.graphics.BitmapUtils;

final class AvatarBitmapUpdater implements Runnable {

	private MessageView messageView;

	AvatarBitmapUpdater(final MessageView aMessageView) {
		messageView = aMessageView;
	}
	
	public final void run() {
        
		final ImageView avatarView = (ImageView) messageView.findViewById(R.id.avatar);
		
		// A null avatar leaves the ImageView as it was; otherwise the rounded bitmap is stored
		// back on the view before being displayed.
		if (messageView.avatar != null) {
			// Replace the avatar with its transformed copy
			messageView.avatar = BitmapUtils.roundCorners(messageView.avatar, 6);
			avatarView.setImageBitmap(messageView.avatar);
		}
		
	}
	
}
