/*
 * Loads the voice member list from the saved file MemberModel3 in the background while showing
 * progress. Afterwards it either shows the cached list or falls back to loading fresh data.
 * VoiceSaveRunnable writes the same file.
 */
package com.sellalin.maleforce.v2.view;

import android.os.AsyncTask;

import com.sellalin.maleforce.model.MaleforceModel;

final class VoiceCacheLoadTask extends AsyncTask {

    private final boolean showProgress;
    private boolean cacheLoaded = false;
    private UserVoiceView view;

    VoiceCacheLoadTask(UserVoiceView view, boolean showProgress) {
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        // The file is read into the current model; the view then switches to the global model's
        // member model, which the later steps use.
        cacheLoaded = view.memberModel.restoreFromFile(view, "MemberModel3");
        view.memberModel = MaleforceModel.getModel().getMemberModel();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        view.hideProgress();
        view.setHeaderProgressVisible(false);

        // Reloads when nothing was restored, or when the cache is not fresh and progress may be
        // shown; a stale cache without showProgress is still shown, with the offline message.
        if ((!cacheLoaded) || ((!view.memberModel.hasFreshCacheData(180000L)) && (showProgress))) {
            if (showProgress) {
                view.showDownloadProgress();
                view.memberModel.reset();
                view.loadData();
            } else {
                // With no cache and no progress allowed, the failure is reported instead of
                // loading.
                view.notifyFailureOnUi();
            }

        } else {
            view.currentPage = view.memberModel.getCurrentPage();
            view.onResult((String) null);
            if (!showProgress) {
                view.setSubHeaderWithIcon(view.getString(R.string.offline_browsing_message), true);
                view.setRefreshVisible(true);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        view.showProgress((CharSequence) view.getResources().getString(R.string.checkin_cache));
        view.setHeaderProgressVisible(true);
    }

}
