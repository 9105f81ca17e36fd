/*
 * Builds the profiled user's video address from the global progressive stream base and the video's
 * path, adjusts it for aspect, then plays it.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.MaleforceModel;

final class ProfileVideoClickListener implements View.OnClickListener {
    
    private MemberProfileView profileView;

    ProfileVideoClickListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        // A slash goes between base and path, so base "b" and path "v.mp4" give "b/v.mp4".
        String videoUrl = new StringBuilder().append(MaleforceModel.getModel().getDataModel().getVodStream().getVideoProgressive()).append("/").append(profileView.user.getVideo().getPath()).toString();
        videoUrl = profileView.getVideoUrlForAspect(videoUrl);
        profileView.playVideo(videoUrl, "VIDEO_URL");
    }
}
