/*
 * Loads the hotlist from its saved file before any network fetch, showing a cache progress message
 * while it works. doInBackground restores the file into the view's hotlistModel and then swaps in
 * the shared model from MaleforceModel. onPostExecute hides the progress and chooses what to show:
 * the cached result, an offline notice, a full reload or a failure message.
 */
package com.sellalin.maleforce.v2.view;

import android.os.AsyncTask;

import com.sellalin.maleforce.model.MaleforceModel;

final class HotlistLoadTask extends AsyncTask {
    private HotlistView view;
    private boolean cached = false;
    private final boolean allowOffline;

    HotlistLoadTask(HotlistView hotlistView, boolean allowOffline) {
        this.view = hotlistView;
        this.allowOffline = allowOffline;
    }

    protected final Object doInBackground(Object... params) {
        // cached records whether the restore succeeded; onPostExecute reads it on the UI thread
        // once this finishes.
        this.cached = view.hotlistModel.restoreFromFile(this.view, "HotlistModel");
        view.hotlistModel = MaleforceModel.getModel().getHotlistModel();
        return null;
    }

    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);
        view.hideProgress();
        view.setHeaderProgressVisible(false);
        // Four outcomes. Cached with fresh data (age limit passed as 60*3*1000 = 180000) and
        // allowOffline true shows the cache. Cached with allowOffline false shows the cache plus
        // the offline banner, however old it is. Not cached, or stale with allowOffline true,
        // resets and reloads. Not cached with allowOffline false reports failure.
        if (cached && (view.hotlistModel.hasFreshCacheData(60L * 3 * 1000) || !allowOffline)) {
            view.onResult(null);
            if (!allowOffline) {
                view.setSubHeaderWithIcon(view.getString(R.string.offline_browsing_message), true);
                return;
            }
        } else {
            if (allowOffline) {
                view.hotlistModel.reset();
                view.reloadHotlist();
                return;
            }
            view.notifyFailureOnUi();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        view.showProgress(view.getResources().getString(R.string.checkin_cache));
        view.setHeaderProgressVisible(true);
    }
}
