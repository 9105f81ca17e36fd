/*
 * Background task that restores the gallery's member data from the MemberModel4 file. onPreExecute
 * shows the cache-check progress, and doInBackground records whether the restore worked in
 * cacheLoaded. On the UI thread, onPostExecute hides the progress, then shows the cached page,
 * reloads from the server, or reports failure, depending on cacheLoaded, cache freshness and the
 * refresh flag.
 */
package com.sellalin.maleforce.v2.view;

import android.os.AsyncTask;

import com.sellalin.maleforce.model.MaleforceModel;

final class UserGalleryLoadTask extends AsyncTask {
    private UserGalleryView galleryView;
    private final boolean refresh;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
     */
    private boolean cacheLoaded = false;

    UserGalleryLoadTask(UserGalleryView owner, boolean refresh) {
        this.galleryView = owner;
        this.refresh = refresh;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        cacheLoaded = galleryView.member.restoreFromFile(galleryView, "MemberModel4");
        // After the restore, member points at MaleforceModel's member model, and onPostExecute
        // reads that object.
        galleryView.member = MaleforceModel.getModel().getMemberModel();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);

        galleryView.hideProgress();
        galleryView.setHeaderProgressVisible(false);

        // check if we have fresh cache data; otherwise
        // reload data from the server
        if (cacheLoaded && (galleryView.member.hasFreshCacheData(180000L) || !refresh)) {
            // The page resumes from the member's current page, and onResult with null redraws from
            // the cached data.
            galleryView.page = galleryView.member.getCurrentPage();
            ((UserGalleryView) galleryView).onResult((String) null);

            // Without refresh, the cached data is shown with the offline-browsing sub-header.
            if (!refresh) {
                galleryView.setSubHeaderWithIcon(galleryView.getString(R.string.offline_browsing_message), true);
            }
        } else {
            // Reached when the restore failed, or when refresh is true and the cache is not fresh.
            // A refresh resets the member and loads from the server; otherwise the failure is
            // shown.
            if (refresh) {
                galleryView.showDownloadProgress();
                galleryView.member.reset();
                galleryView.loadUsersPage();
            } else {
                galleryView.notifyFailureOnUi();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        galleryView.showProgress((CharSequence) galleryView.getResources().getString(R.string.checkin_cache));
        galleryView.setHeaderProgressVisible(true);
    }
}
