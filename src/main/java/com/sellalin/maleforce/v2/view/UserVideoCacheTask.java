package com.sellalin.maleforce.v2.view;

import android.os.AsyncTask;

import com.sellalin.maleforce.model.MaleforceModel;

/**
 * A Video page cache checker.
 */
final class UserVideoCacheTask extends AsyncTask {

    /**
     * The User Video View using the task.
     */
    private UserVideoView view;

    /**
     * Flag indicating whether to refresh.
     */
    private final boolean refresh;

    /**
     * Flag indicating whether we have loaded.
     */
    private boolean loaded;

    /**
     * Create the User Video Cache Task.
     * 
     * @param theView
     *            The User Video View.
     * @param refourishData
     *            TRUE to refresh.
     */
    UserVideoCacheTask(UserVideoView theView, boolean refourishData) {
        super();
        loaded = false;
        view = theView;
        refresh = refourishData;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Restore runs off the UI thread. AsyncTask makes loaded visible to onPostExecute.
        loaded = view.memberModel.restoreFromFile(view, "MemberModel2");
        // view.memberModel is then replaced by the shared model, so all later steps read that
        // instance.
        view.memberModel = MaleforceModel.getModel().getMemberModel();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        view.hideProgress();
        view.setHeaderProgressVisible(false);

        // Cache is used if it loaded and either passes the freshness check or no refresh was
        // asked. With refresh false, stale cache still shows, as offline browsing.
        if (loaded && (view.memberModel.hasFreshCacheData(180000L) || !refresh)) {
            view.page = view.memberModel.getCurrentPage();
            view.onResult((String) null);
            if (!refresh) {
                view.setSubHeaderWithIcon(view.getString(R.string.offline_browsing_message), true);
                view.setRefreshVisible(true);
            }
        } else {
            // check for refresh and either do it or ask a retry.
            if (refresh) {
                view.showDownloadProgress();
                // Reset before requestUsers so the download starts from an empty model.
                view.memberModel.reset();
                view.requestUsers();
            } else {
                // No usable cache and no refresh asked, so report failure.
                view.notifyFailureOnUi();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Progress is shown before the background restore. onPostExecute hides it on every branch.
        view.showProgress(view.getResources().getString(R.string.checkin_cache));
        view.setHeaderProgressVisible(true);
    }
}
