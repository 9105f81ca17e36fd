/*
 * Routes an activity-launch message to AdActivity.a, building "webapp" parameters when the "a"
 * entry equals "webapp" and "intent" parameters for any other value, each from the whole message
 * map.
 */
package unnamed;

import android.webkit.WebView;

import com.google.ads.AdActivity;

import java.util.HashMap;

public final class ActivityLaunchHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get("a");
        // Without an "a" entry nothing is passed on.
        if (s == null) {
            AdLog.logDebug();
            return;
        }
        if (s.equals("webapp")) {
            AdActivity.a(adcontroller, new ActivityParams("webapp", hashmap));
        } else {
            AdActivity.a(adcontroller, new ActivityParams("intent", hashmap));
        }
    }
}
