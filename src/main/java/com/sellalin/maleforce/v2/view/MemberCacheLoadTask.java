/*
 * Loads the cached member list for the shouts screen in the background and then chooses what to
 * show. onPreExecute shows a progress message, and doInBackground restores the model from the
 * "MemberModel1" file. onPostExecute then shows the cached page, starts a fresh download, or
 * reports failure.
 */
package com.sellalin.maleforce.v2.view;

import android.os.AsyncTask;

import com.sellalin.maleforce.model.MaleforceModel;

final class MemberCacheLoadTask extends AsyncTask<Object, Void, Void> {

	private UserShoutsView userShoutsView;
	
	private final boolean forceRefresh;
	
	private boolean cacheLoaded = false;
	
	MemberCacheLoadTask(UserShoutsView userShoutsView, boolean forceRefresh) {
		
		super();
		
		this.userShoutsView = userShoutsView;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		
		cacheLoaded = userShoutsView.memberModel.restoreFromFile(userShoutsView, "MemberModel1");
		// After the restore, the view's memberModel is replaced by the member model held by the
		// shared MaleforceModel.
		userShoutsView.memberModel = MaleforceModel.getModel().getMemberModel();
		return null;
	}
	
	protected void onPostExecute(Void result) {
		
		super.onPostExecute(result);
		
		userShoutsView.hideProgress();
		userShoutsView.setHeaderProgressVisible(false);
		
		// The cache is used if it loaded and either passes hasFreshCacheData(180000L) or no
		// refresh was forced. For example, a forced refresh with data that fails the freshness
		// check resets the model and reloads instead.
		if (cacheLoaded && (userShoutsView.memberModel.hasFreshCacheData(180000L) || !forceRefresh)) {
			
			userShoutsView.currentPage = userShoutsView.memberModel.getCurrentPage();
			
			userShoutsView.loadPage(null);
			
			if (!forceRefresh) {

				userShoutsView.setSubHeaderWithIcon(userShoutsView.getString(R.string.offline_browsing_message), true);
				userShoutsView.setRefreshVisible(true);
			}
			
		} else {

			if (forceRefresh) {
				
				userShoutsView.showDownloadProgress();
				userShoutsView.memberModel.reset();
				userShoutsView.reload();
				
			} else {
				
				userShoutsView.notifyFailureOnUi();
			}
			
		}
		
	}

	protected void onPreExecute() {

		super.onPreExecute();

		userShoutsView.showProgress(userShoutsView.getResources().getString(R.string.checkin_cache));
		userShoutsView.setHeaderProgressVisible(true);
	}
	
}
