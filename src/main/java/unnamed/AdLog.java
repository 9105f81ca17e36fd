/*
 * Static checks of whether the "Ads" tag is loggable, one method per Android log level: 2 verbose,
 * 3 debug, 4 info, 5 for both warning methods and 6 for both error methods. Each call passes its
 * level to isLoggable.
 */
package unnamed;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void logDebug() {
        isLoggable("Ads", 3);
    }

    // Warnings and errors are always loggable.
    private static boolean isLoggable(String tag, int level) {
        boolean flag;
        if (level >= 5) {
            flag = true;
        } else {
            flag = false;
        }
        // Below level 5 the answer comes from Log.isLoggable for the tag.
        if (flag || Log.isLoggable(tag, level)) {
            return true;
        } else {
            return false;
        }
    }

    public static void logError() {
        isLoggable("Ads", 6);
    }

    public static void logFailure() {
        isLoggable("Ads", 6);
    }

    public static void logInfo() {
        isLoggable("Ads", 4);
    }

    public static void logVerbose() {
        isLoggable("Ads", 2);
    }

    public static void logWarning() {
        isLoggable("Ads", 5);
    }

    public static void logIoWarning() {
        isLoggable("Ads", 5);
    }

}
