/*
 * Lets a message trigger AdController.refreshAd, with its reload and re-post behaviour.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class RefreshHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap m, WebView webview) {
        adcontroller.refreshAd();
    }
}
