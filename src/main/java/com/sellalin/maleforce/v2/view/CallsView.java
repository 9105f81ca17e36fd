/*
 * Shows the user's call history in two lists, calls to the user and calls the user made, with each
 * contact's small avatar. onCreate binds the adapter, wires the two toggle buttons and sends the
 * "calls" request. onResult then queues every small photo URL in FileObjectCache. Each finished
 * download reaches onComplete, which decodes the bitmap into bitmapCache and refreshes the list
 * when a visible row has a cached photo. The adapter reads that map through getAvatar. Because the
 * download callbacks and the adapter share bitmapCache, every access synchronizes on the map.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.CallsController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.CallsModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.UserModel;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CallsView extends BaseListView implements DownloadListener, ResultListener {
	/**
	 * URLs queued in onResult, so that onDestroy can cancel the same set; null until a result
	 * arrives.
	 */
	private Set photoUrls = null;
	Bitmap defaultAvatar = null;
	/**
	 * Keys are the Integer hashCode of a photo URL and values are the decoded bitmaps, so two URLs
	 * with equal hashes would share one entry.
	 */
	HashMap bitmapCache = null;

	CallsModel callsModel = null;
	List calls = null;
	/**
	 * Chooses which list refreshCallList shows: true selects callsModel.getCallsFrom(), false
	 * selects getCallsTo().
	 */
	boolean showCallsFrom = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (exitIfNeeded()) {
			return;
		}

		callsModel = MaleforceModel.getModel().getCallsModel();

		requestNoTitle();

		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		bitmapCache = new HashMap();
		setContentView(R.layout.calls);

		bindAdapter(new CallsListAdapter(this));
		hideSubHeaderText();
		setTabButtons(BaseView.profileTabs, 10);

		Button toButton = (Button) findViewById(R.id.who_i_called_button);
		Button fromButton = (Button) findViewById(R.id.who_called_me_button);
		OnClickListener toClickListener = new CallsToClickListener(this);
		toButton.setOnClickListener(toClickListener);
		OnClickListener fromClickListener = new CallsFromClickListener(this);
		fromButton.setOnClickListener(fromClickListener);

		// Runs after bindAdapter because it ends by notifying the list's adapter; called before
		// the adapter is bound, it would have nothing to notify.
		refreshCallList();
		setActionButtons(-1, -1);

		LinearLayout empty = (LinearLayout) findViewById(android.R.id.empty);
		getListView().setEmptyView(empty);
		TextView emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText(R.string.no_calls);

		MaleforceView.trackPage("/CallsView");

		RequestManager.getInstance().sendRequest(this, this, "calls", new CallsController());

		// Points calls at the calls-from list to match the default showCallsFrom before the
		// request has answered.
		calls = callsModel.getCallsFrom();
		((ArrayAdapter) getListView().getAdapter()).notifyDataSetChanged();

		showDownloadProgress();
	}
	
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                menu.add(0, 8, 0, getResources().getString(R.string.menu_home)).setIcon(R.drawable.ic_menu_home);
                menu.add(0, 9, 0, getResources().getString(R.string.share_lw)).setIcon(R.drawable.icon_menu_share);
                menu.add(0, 2, 0, getResources().getString(R.string.menu_about)).setIcon(android.R.drawable.ic_menu_info_details);
                menu.add(0, 3, 0, getString(R.string.settings)).setIcon(android.R.drawable.ic_menu_preferences);
                return true;
        }

	@Override
	public final void goHome() {
		finish();
	}

	final void refreshCallList() {
		Button toButton = (Button) findViewById(R.id.who_i_called_button);
		Button fromButton = (Button) findViewById(R.id.who_called_me_button);
		if (showCallsFrom) {
			fromButton.setBackgroundResource(R.drawable.subnav_activepage_bg);
			toButton.setBackgroundDrawable(null);
			calls = callsModel.getCallsFrom();
		} else {
			toButton.setBackgroundResource(R.drawable.subnav_activepage_bg);
			fromButton.setBackgroundDrawable(null);
			calls = callsModel.getCallsTo();
		}
		((ArrayAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// photoUrls is still null here if onResult never ran.
		FileObjectCache.getInstance().cancelAll(photoUrls);
	}

	@Override
	public final void onResult(String responseData) {
		hideProgress();
		// Downloads are queued only when the model reports at least one small photo URL.
		photoUrls = callsModel.getSmallPhotoUrls();
		if (photoUrls.size() > 0) {
			FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);
		}

		runOnUiThread(new CallsListUpdater(this));
	}

	@Override
	public final void onError(String msg, Exception ex) {
		hideProgress();
		notifyFailureOnUi();
	}

	@Override
	public final void onComplete(String url) {
		String message = "handleFileObjectCached() " + url;
		final Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(url);
		// Locked because getAvatar reads this map while rows are drawn.
		synchronized (bitmapCache) {
			bitmapCache.put(url.hashCode(), bitmap);
		}

		// Refresh the list only if the loaded photo belongs to a visible row
		for (int i = getListView().getFirstVisiblePosition(); i <= getListView().getLastVisiblePosition(); i++) {
			// Rebuilds each visible row's URL as photos path plus small photo name and looks it up
			// by hash. The first visible row with any cached bitmap triggers one refresh, even
			// when that bitmap is not the one just downloaded.
			String photoUrl = callsModel.getPhotosPath() + ((UserModel) calls.get(i)).getPhotos().getSmall();
			Bitmap cached;
			synchronized (bitmapCache) {
				cached = (Bitmap) bitmapCache.get(photoUrl.hashCode());
			}
			if (cached != null) {
				runOnUiThread(new CallsViewRefresher(this));
				return;
			}
		}
	}

	@Override
	public final void onDownloadError(String fileID, Exception ex) {
	}

	@Override
	public final void onProgress(String fileID, int progress) {
	}

	@Override
	public final void onItemClicked(int position) {
		// position indexes calls directly, so it must match the list the adapter is showing.
		UserModel contact = (UserModel) calls.get(position);
		openMemberProfile(contact, callsModel);
	}

	/**
	 * Looks a bitmap up by URL hash and returns defaultAvatar when the hash has no entry.
	 */
	static Bitmap getAvatar(CallsView view, int hash) {
		synchronized (view.bitmapCache) {
			return view.bitmapCache.containsKey(Integer.valueOf(hash)) ? (Bitmap) view.bitmapCache.get(Integer.valueOf(hash)) : view.defaultAvatar;
		}
	}
}
