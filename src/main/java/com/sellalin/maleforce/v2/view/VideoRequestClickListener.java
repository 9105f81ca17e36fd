package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Toast;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class VideoRequestClickListener implements View.OnClickListener {
    private MessageListAdapter owner;
    private final String videoSuffix;
    private final long messageId;

    VideoRequestClickListener(MessageListAdapter owner, long messageId, String suffix) {
        this.owner = owner;
        this.messageId = messageId;
        this.videoSuffix = suffix;
    }

    public final void onClick(View v) {
        // Logged-out users count as premium with id 0, so the limit below never blocks them.
        long userId = 0l;
        boolean premium = true;
        if (SessionManager.getInstance().isLoggedIn()) {
            userId = SessionManager.getInstance().getUserModel().getId();
            premium = SessionManager.getInstance().getUserModel().isPremium();
        }
        final int videoCount = owner.messageView.videoEnforcer.getVideosViewedCount(userId, owner.messageView.sessionId, messageId);
        final String count = "videos count " + videoCount;

        // Non-premium users are blocked once the count for the day reaches 6. A count of 6
        // shows the message instead of playing.
        if (!premium && (videoCount >= 6)) {
            owner.messageView.showToast(owner.messageView.getString(R.string.message_limit_reached_video), Toast.LENGTH_SHORT);
        } else {
            // The message's suffix is appended to the progressive stream base, and getVideoUrlForAspect
            // then turns that into the URL to play.
            final String stillFrame = MaleforceModel.getModel().getDataModel().getVodStream().getVideoMessageProgressive() + videoSuffix;

            String videoFile = owner.messageView.getVideoUrlForAspect(stillFrame);

            owner.messageView.playVideo(videoFile, "VIDEO_URL");
            owner.messageView.recordSentVideo(messageId);
        }
    }
}
