/*
 * Stand-in for the ad SDK's AdActivity (com.google.ads, not served): the screen an ad opens. Here an ad's "webapp" or
 * "intent" launch opens its URL (parameter "u") in the browser; the video view an ad plays is kept for VideoHandler.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import unnamed.ActivityParams;
import unnamed.AdController;

public class AdActivity extends Activity {
	private VideoView videoView;

	public static void a(AdController controller, ActivityParams params) {
		Activity activity = controller.getActivity();
		String url = (String) params.params.get("u");
		if (activity != null && url != null)
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void a(VideoView videoView) {
		this.videoView = videoView;
		setContentView(videoView);
	}

	public VideoView a() {
		return videoView;
	}
}
