/*
 * Runs on an AsyncTask background thread to request a URL and follow its redirects, returning no
 * result.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RedirectResolver extends AsyncTask {

    // Requests the URL and keeps following 302 responses until another status is returned.
    private static Void resolveRedirects(String... urls) {
        // Only the first URL is used.
        String s = urls[0];

        while (s != null) {
            try {
                HttpURLConnection httpurlconnection = (HttpURLConnection) (new URL(s)).openConnection();
                try {
                    httpurlconnection.setInstanceFollowRedirects(true);
                    if (httpurlconnection.getResponseCode() == 302) {
                        // A 302 without a Location header yields null and ends the loop.
                        s = httpurlconnection.getHeaderField("Location");
                    } else {
                        s = null;
                    }
                } finally {
                    // Released in finally so each hop's connection is closed even when reading the
                    // status throws.
                    httpurlconnection.disconnect();
                }
            } catch (IOException e) {
                // Any I/O failure stops following at the current hop.
                AdLog.logIoWarning();
                break;
            }
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast holds because callers pass a String[] to execute, which arrives here as that
        // same array.
        return resolveRedirects((String[]) params);
    }
}
