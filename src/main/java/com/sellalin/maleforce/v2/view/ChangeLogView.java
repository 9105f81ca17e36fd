/*
 * Shows the change log as a list. onCreate shows progress and requests "app_status/" through
 * AppStatusController. onResult copies the announcements and titles from the AnnouncementBoard
 * singleton into logVersions and logEntries, then posts ChangeLogAdapterRunnable to the UI thread.
 * onError hides progress and reports the failure.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.Menu;

import com.sellalin.maleforce.controller.AppStatusController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.AnnouncementBoard;

import java.util.List;

public class ChangeLogView extends BaseListView {
	/**
	 * Both lists stay null until onResult fills them.
	 */
	List logVersions = null;
	List logEntries = null;
	ChangeLogAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestNoTitle();

		setContentView(R.layout.help);

		showDownloadProgress();

		// Fetch changelog
		String url = "app_status/";
		RequestManager.getInstance().sendRequest(this, this, url, new AppStatusController());
	}
	
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // Returns true without adding any items.
                return true;
        }

	@Override
	public final void onResult(String id) {
		hideProgress();

		logVersions = AnnouncementBoard.getInstance().getAnnouncements();
		logEntries = AnnouncementBoard.getInstance().getTitles();

		runOnUiThread(new ChangeLogAdapterRunnable(this));
	}

	@Override
	public final void onError(String id, Exception ex) {
		hideProgress();
		notifyFailureOnUi();
	}
}
