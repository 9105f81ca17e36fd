/*
 * Logs the "url" and "afma_notify_dt" entries at info level and hands the URL to the controller's
 * current AdRequestTask.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class UrlReceivedHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {
        String url = (String) hashmap.get("url");
        String message = "Received ad url: <" + "\"url\": \"" + url + "\", " + "\"afmaNotifyDt\": \""
                + (String) hashmap.get("afma_notify_dt") + "\">";
        AdLog.logInfo();
        AdRequestTask task = adcontroller.getLoadTask();
        // When no load is in progress the URL is dropped.
        if (task != null) {
            task.setUrl(url);
        }
    }
}
