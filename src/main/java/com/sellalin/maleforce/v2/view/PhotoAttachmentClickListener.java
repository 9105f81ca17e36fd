/*
 * Click handler for a message's photo attachment. It runs only while the message view's
 * needsRefresh flag is set, and clears the flag on entry, so later clicks do nothing until it is
 * set again. It asks photoEnforcer for the view count and shows a limit toast when the user is
 * blocked. Otherwise it asks FileObjectCache to fetch the attachment for the message view.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Toast;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.model.SessionManager;

/**
 * Opens a photo attachment. Non-premium viewers are stopped once they have viewed 6 photos on
 * the day (sessionId, the day number the views are recorded under).
 */
final class PhotoAttachmentClickListener implements View.OnClickListener {
    private MessageListAdapter owner;
    private final Long photoId;
    private final String attachmentUrl;

    /**
     * The cachedTime argument becomes photoId. It is passed to the enforcer and later stored as
     * the message view's cachedTime.
     */
    PhotoAttachmentClickListener(MessageListAdapter owner, Long cachedTime, String fullUrl) {
        this.owner = owner;
        this.photoId = cachedTime;
        this.attachmentUrl = fullUrl;
    }

    public final void onClick(View v) {
        boolean allowedTo = true;
        if (owner.messageView.needsRefresh) {
            owner.messageView.needsRefresh = false;

            // A logged-out user counts as user 0 and as premium, so the limit never applies.
            long userId = 0l;
            boolean premium = true;
            if (SessionManager.getInstance().isLoggedIn()) {
                userId = SessionManager.getInstance().getUserModel().getId();
                premium = SessionManager.getInstance().getUserModel().isPremium();
            }
            final int photoCount = owner.messageView.photoEnforcer.getPhotosViewedCount(userId, owner.messageView.sessionId, photoId);
            final String count = "photos count " + photoCount;

            // For a non-premium user, a count of 5 still opens the photo, while 6 or more shows
            // the limit message.
            if (!premium && (photoCount >= 6)) {
                allowedTo = false;
                // needsRefresh is set back only in this blocked branch, so a later tap is checked
                // again.
                owner.messageView.needsRefresh = true;
                owner.messageView.showToast(owner.messageView.getString(R.string.message_limit_reached_message), Toast.LENGTH_SHORT);
            }
            if (allowedTo){
                // The URL and id are stored on the message view before the fetch is queued with
                // that view.
                owner.messageView.avatarUrl = attachmentUrl;
                owner.messageView.cachedTime = photoId;
                owner.messageView.showToast(owner.messageView.getString(R.string.fetching_attachment), Toast.LENGTH_SHORT);
                FileObjectCache.getInstance().enqueue(attachmentUrl, owner.messageView, true);
            }
        }
    }
}
