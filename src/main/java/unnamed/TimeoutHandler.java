/*
 * Sets AdRequestTask's timeout from the "applicationTimeout" entry, given in seconds.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class TimeoutHandler implements MessageHandler {

    @Override
    public final void handle(AdController adcontroller, HashMap hashmap, WebView webview) {

        String s = (String) hashmap.get("applicationTimeout");

        try {
            // Converted to milliseconds, truncated: "2.5" becomes 2500. Text that is not a number
            // leaves the timeout unchanged and logs a warning.
            AdRequestTask.setTimeout((long) (Float.parseFloat(s) * 1000F));
            return;
        } catch (NumberFormatException numberformatexception) {
            AdLog.logIoWarning();
        }
    }
}
