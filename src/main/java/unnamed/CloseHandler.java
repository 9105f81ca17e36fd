/*
 * Closes the sending view when it is an AdWebView; for any other WebView it only makes the
 * error-level log check.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class CloseHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {

        if (webview instanceof AdWebView)
            ((AdWebView) webview).close();
        else
            AdLog.logError();
    }
}
