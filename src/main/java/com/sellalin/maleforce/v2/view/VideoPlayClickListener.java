/*
 * Plays the user's video by joining the progressive stream base URL and the video's path. The
 * video view then picks the URL for its aspect and starts playback.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.UserModel;

final class VideoPlayClickListener implements View.OnClickListener {

    private final UserModel user;
    private VideoListAdapter host;

    VideoPlayClickListener(VideoListAdapter userHolder, UserModel current) {
        this.host = userHolder;
        user = current;
    }

    @Override
    public final void onClick(View v) {
        String videoUrl = MaleforceModel.getModel().getDataModel().getVodStream().getVideoProgressive();
        // A user without a video does nothing, although the base URL has already been read.
        if (user.getVideo() == null) {
            return;
        }
        String videoPath = videoUrl + "/" + user.getVideo().getPath();
        String url = host.videoView.getVideoUrlForAspect(videoPath);
        host.videoView.playVideo(url, "VIDEO_URL");
    }

}
