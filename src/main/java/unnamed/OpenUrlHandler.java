/*
 * Requests the URL in the "u" entry through a RedirectResolver and, when the controller has a
 * listener, first reports an event for URLs whose host ends in "admob.com".
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;

public final class OpenUrlHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {
        String s = (String) hashmap.get("u");
        AdEventListener adlistener = adcontroller.getListener();
        if (adlistener != null) {
            Uri uri = Uri.parse(s);
            if (uri.getHost().endsWith("admob.com")) {
                // Drops the first four path characters: "/xyz/event" yields "/event".
                String s1 = uri.getPath().substring(4);
                adlistener.onAdEvent(s1);
            }
        }
        RedirectResolver resolver = new RedirectResolver();
        resolver.execute(new String[] {s});
    }
}
