/*
 * Carries out video commands from the "action" entry on the AdActivity of the sending AdWebView.
 * "load" builds a VideoView from the "url" entry with the controller's application context and
 * passes it to adactivity.a. Every other action works on the view returned by adactivity.a(), and
 * only warns when that view is null. Messages from a view that is not an AdWebView, or with no
 * AdActivity, are dropped after a debug check.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.ads.AdActivity;

import java.util.HashMap;

public final class VideoHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {

        String s = (String) hashmap.get("action");
        if (!(webview instanceof AdWebView)) {
            AdLog.logDebug();
            return;
        }
        AdActivity adactivity = ((AdWebView) webview).getAdActivity();
        if (adactivity == null) {
            AdLog.logDebug();
            return;
        }
        // A load needs the controller's activity; if it has been collected, no view is made.
        if (s.equals("load")) {
            String s1 = (String) hashmap.get("url");
            Activity activity = adcontroller.getActivity();
            if (activity == null) {
                AdLog.logWarning();
                return;
            }
            VideoView videoview = new VideoView(activity.getApplicationContext());
            videoview.setVideoPath(s1);
            adactivity.a(videoview);
            return;
        }
        VideoView videoview1 = adactivity.a();
        if (videoview1 == null) {
            AdLog.logWarning();
        } else if (s.equals("play")) {
            // Made visible before starting because "remove" only hides the view.
            videoview1.setVisibility(View.VISIBLE);
            videoview1.start();
        } else if (s.equals("pause")) {
            videoview1.pause();
        } else if (s.equals("stop")) {
            videoview1.stopPlayback();
        } else if (s.equals("remove")) {
            videoview1.setVisibility(View.GONE);
        } else if (s.equals("replay")) {
            videoview1.setVisibility(View.VISIBLE);
            // Rewinds to zero before restarting.
            videoview1.seekTo(0);
            videoview1.start();
        } else if (s.equals("currentTime")) {
            String s2 = (String) hashmap.get("time");
            if (s2 == null) {
                AdLog.logWarning();
            } else {
                // Seconds to milliseconds, truncated: "12.5" seeks to 12500.
                videoview1.seekTo((int) (1000F * Float.valueOf(s2).floatValue()));
            }
        } else if (!s.equals("position")) {
            AdLog.logWarning();
        }
    }
}
