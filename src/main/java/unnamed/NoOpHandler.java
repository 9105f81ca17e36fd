/*
 * A handler that accepts any message and does nothing with it.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class NoOpHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {

    }
}
