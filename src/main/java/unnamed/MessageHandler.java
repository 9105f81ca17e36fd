/*
 * Common contract for handlers that act on one message's parameter map, given the controller and
 * the WebView that sent it.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public interface MessageHandler {
    void handle(AdController controller, HashMap m, WebView webView);
}
