/*
 * Runnable that loads the profile photo from the file cache by its URL and shows it with rounded
 * corners in the avatar image.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.graphics.BitmapUtils;

final class MemberAvatarLoadRunnable implements Runnable {
	private MemberProfileView view;
	
	MemberAvatarLoadRunnable(MemberProfileView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
        Bitmap avatar_bmp = 
        	FileObjectCache.getInstance().loadBitmap(view.photoUrl);
        // A cache miss returns null and leaves the current avatar unchanged.
        if (avatar_bmp != null) {
        	// Corners are rounded before display.
        	view.avatarImage.setImageBitmap(
                 BitmapUtils.roundCorners(
                         avatar_bmp, 
                         6));        	
        }
	}
}
