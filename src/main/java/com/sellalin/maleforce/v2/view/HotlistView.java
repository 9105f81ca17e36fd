/*
 * Two-tab list of hotlist users with a promo panel shown in place of the list when it is empty or
 * locked. Tab 0 shows the user's hotlist, and any other tab shows who hotlisted the user. Data
 * arrives through onResult, from either HotlistLoadTask or a "hotlist/list/" request. onResult
 * loads fresh cached photos straight into bitmapCache, queues stale ones for download, and posts a
 * refresh. refreshList picks the list for the current tab and calls updatePromo to choose between
 * promo and list. onComplete stores each downloaded photo and refreshes the adapter once a visible
 * row's photo is cached. bitmapCache is shared with download callbacks and always locked on
 * itself.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.HotlistListController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.HotlistModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HotlistView extends BaseListView implements DownloadListener, ResultListener {

	private RelativeLayout promoHolder;
	private ImageView promoImage;
	private ImageView noHotlistImage;
	private TextView promoTitle;
	private TextView hotlistInfo;
	private Button upgradeButton;

	/**
	 * Null until the first onResult, and onDestroy passes it to cancelAll.
	 */
	private Set smallPhotoUrls = null;
	Bitmap defaultAvatar = null;

	/**
	 * Keys are autoboxed Integer hash codes of the full photo URLs, and values are bitmaps, which
	 * may be null.
	 */
	HashMap bitmapCache = null;
	HotlistModel hotlistModel = null;
	List hotlistUsers = null;

	/**
	 * 0 selects the hotlist tab, and any other value selects the hotlisted tab.
	 */
	private int currentTab = 0;
	/**
	 * Set after a successful return for request code 35, and consumed by the next onResume.
	 */
	private boolean needsReload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		if(this.exitIfNeeded()){
			return;
		}
		
		hotlistModel = MaleforceModel.getModel().getHotlistModel();
		
		requestNoTitle();
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		bitmapCache = new HashMap();

		setContentView(R.layout.hotlist);
		promoHolder = (RelativeLayout) findViewById(R.id.hotlist_promo_holder);
		promoImage = (ImageView) findViewById(R.id.promo_image);
		noHotlistImage = (ImageView) findViewById(R.id.image_no_hotlist);
		promoTitle = (TextView) findViewById(R.id.promo_title);
		hotlistInfo = (TextView) findViewById(R.id.hotlist_info);
		upgradeButton = (Button) findViewById(R.id.button_upgrade);

		bindAdapter(new HotlistRowAdapter(this));
		hideSubHeaderText();
		setActionButtons(-1, -1);

		setHotlistTabs(MaleforceView.selectedTab);

		setTabListeners();

		// onSubnavSelected compares against this value, so it must match the tab shown by
		// setHotlistTabs.
		currentTab = MaleforceView.selectedTab;

		// true shows a progress indicator while the task loads.
		loadHotlist(true);

		MaleforceView.trackPage("/HotlistView");

		upgradeButton.setOnClickListener(new UpgradeClickListener(this));

		loadAd();
	}

	void loadHotlist(final boolean showProgress) {
		new HotlistLoadTask(this, showProgress).execute();
	}

	final void reloadHotlist() {
		showDownloadProgress();
		RequestManager.getInstance().sendRequest(this, this, "hotlist/list/", new HotlistListController());
	}

	public void onDestroy() {
		super.onDestroy();
		// Cancels downloads for the URLs from the last result. smallPhotoUrls is still null if no
		// result has arrived.
		FileObjectCache.getInstance().cancelAll(smallPhotoUrls);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsReload) {
			needsReload = false;
			reloadHotlist();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// For request 20, a canceled return reloads only when the model was marked dirty, and then
		// the flag is cleared. For 35, an OK return defers the reload to onResume and opens screen
		// 14.
		if (requestCode == 20) {
			if (resultCode == RESULT_CANCELED) {
				if (hotlistModel.isDirty()) {
					reloadHotlist();
					hotlistModel.setDirty(false);
				}
			}
		} else if (requestCode == 35) {

			if (resultCode == RESULT_OK) {
				needsReload = true;
				openViewOrLogin(this, 14, 0);
			}
		}

	}

	@Override
	protected final void goHome() {
		finish();
	}

	@Override
	public final void onResult(String result) {
		hideProgress();
		// When the session has ended, the result is dropped and nothing is cached or refreshed.
		if (logoutIfNeeded()) {
			return;
		}
		hotlistModel = MaleforceModel.getModel().getHotlistModel();
		FileObjectCache fileCache = FileObjectCache.getInstance();
		smallPhotoUrls = hotlistModel.getSmallPhotoUrls();

		Iterator it = smallPhotoUrls.iterator();
		while (it.hasNext()) {
			final String imageUrl = (String) it.next();
			// URLs without a fresh cached file are enqueued for download. Fresh ones are read
			// straight from the cache.
			if (!fileCache.isFresh(imageUrl)) {
				fileCache.enqueue(imageUrl, this, false);
			} else {
				final Bitmap bitmap = fileCache.loadBitmap(imageUrl);
				synchronized (bitmapCache) {
					bitmapCache.put(imageUrl.hashCode(), bitmap);
				}
			}
		}
		runOnUiThread(new HotlistRefreshRunnable(this));
		// Only a non-null result saves the model to the "HotlistModel" file and clears the
		// sub-header text.
		if (result != null) {
			hotlistModel.saveToFile(this, "HotlistModel");
			showSubHeader("");
		}

	}

	/**
	 * Tab 0 shows its list only when it has users. The other tab shows a promo when the total
	 * hotlisted count is zero or the user is not premium, and shows its list otherwise. The
	 * adapter is notified only when a list is shown, and a logged-out user counts as not premium.
	 */
	final void refreshList() {

		boolean changeList = false;
		final boolean isPremium = SessionManager.getInstance().isLoggedIn() ? SessionManager.getInstance().getUserModel()
				.isPremium() : false;
		if (currentTab == 0) {
			hotlistUsers = hotlistModel.getHotlist();
			if (hotlistUsers.size() == 0) {
				updatePromo(isPremium, false, true);
			} else {
				changeList = true;
				updatePromo(isPremium, true, true);
			}
		} else {
			hotlistUsers = hotlistModel.getHotlisted();
			if (hotlistModel.getAllHotlisted() == 0) {
				updatePromo(isPremium, false, false);
			} else if (!isPremium) {
				updatePromo(isPremium, true, false);
			} else {
				changeList = true;
				updatePromo(isPremium, true, false);
			}
		}
		if (changeList) {
			ArrayAdapter adapter = (ArrayAdapter) getListView().getAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * showPromo stays true unless the tab has users and is either tab 0 or the user is premium.
	 * For example, on the hotlisted tab with 3 users and no premium, the title reads 3, guys_lc,
	 * hotlist_counted, then find_who_hot on a new line, while a count of 1 uses the guy string.
	 */
	private void updatePromo(final boolean isPremium, final boolean withUsers, final boolean tab0) {
		String s1 = null, s2 = null;
		boolean showPromo = true;
		if (tab0) {
			if (withUsers) {
				showPromo = false;
			} else {
				s1 = getString(R.string.hotlist_intro);
				s2 = getString(R.string.hotlist_explained);
				noHotlistImage.setVisibility(View.VISIBLE);
				upgradeButton.setVisibility(View.GONE);
				promoImage.setVisibility(View.GONE);
			}
		} else {
			if (withUsers) {
				if (isPremium) {
					showPromo = false;
				} else {
					final String guy = getString(R.string.guy);
					int count = hotlistModel.getAllHotlisted();
					final String guys = count > 1 ? getString(R.string.guys_lc) : guy;
					StringBuilder sb1 = new StringBuilder();
					sb1.append(count).append(" ").append(guys).append(" ")
							.append(getString(R.string.hotlist_counted)).append("\n")
							.append(getString(R.string.find_who_hot));
					s1 = sb1.toString();
					s2 = getString(R.string.become_app_supporter);
					noHotlistImage.setVisibility(View.GONE);
					upgradeButton.setVisibility(View.VISIBLE);
					promoImage.setVisibility(View.VISIBLE);
				}
			} else {
				if (isPremium) {
					s1 = getString(R.string.hotlist_intro);
					s2 = getString(R.string.hotlist_explained);
					noHotlistImage.setVisibility(View.VISIBLE);
					upgradeButton.setVisibility(View.GONE);
					promoImage.setVisibility(View.GONE);
				} else {
					StringBuilder sb1 = new StringBuilder();
					sb1.append(getString(R.string.find_who_hot));
					s1 = sb1.toString();
					s2 = getString(R.string.become_app_supporter);
					noHotlistImage.setVisibility(View.GONE);
					upgradeButton.setVisibility(View.VISIBLE);
					promoImage.setVisibility(View.VISIBLE);
				}
			}
		}
		if (showPromo) {
			promoHolder.setVisibility(View.VISIBLE);
			getListView().setVisibility(View.GONE);
			promoTitle.setText(s1);
			hotlistInfo.setText(s2);
		} else {
			promoHolder.setVisibility(View.GONE);
			getListView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onError(String result, Exception error) {
		hideProgress();
		// The error text and exception are not used, and the UI update is posted to the UI thread.
		runOnUiThread(new HotlistUpdateRunnable(this));

	}

	@Override
	public final void onComplete(String url) {
		// The bitmap is stored even when it is null, so getCachedBitmap then returns null for this
		// URL instead of the default avatar.
		final Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(url);
		synchronized (bitmapCache) {
			bitmapCache.put(url.hashCode(), bitmap);
		}

		// Visible positions index hotlistUsers directly. The key is rebuilt from the photos path
		// plus the small name, which matches the hash stored only if it equals the queued URL. The
		// first cached photo found posts one refresh and stops the loop.
		for (int i = getListView().getFirstVisiblePosition(); i <= getListView().getLastVisiblePosition(); i++) {
			final UserModel user = (UserModel) hotlistUsers.get(i);

			final String smallPhoto = hotlistModel.getPhotosPath() + user.getPhotos().getSmall();
			final Bitmap photo;
			synchronized (bitmapCache) {
				photo = (Bitmap) bitmapCache.get(smallPhoto.hashCode());
			}
			if (photo != null) {
				runOnUiThread(new HotlistAdapterRefreshRunnable(this));
				break;
			}
		}

	}

	@Override
	public final void onDownloadError(String url, Exception e) {
	}

	@Override
	public final void onProgress(String url, int progress) {

	}

	@Override
	public final void onItemClicked(int position) {
		// position indexes the list of the tab currently shown.
		final UserModel targetMember = (UserModel) hotlistUsers.get(position);
		openMemberProfile(targetMember, hotlistModel);
	}

	@Override
	protected final void onSubnavSelected(final int tab) {
		// Tabs are redrawn only on a real change, but the user list is always fetched again from
		// the model and refreshed.
		if (tab != currentTab) {
			currentTab = tab;
			setHotlistTabs(currentTab);
		}

		if (currentTab == 0) {
			hotlistUsers = MaleforceModel.getModel().getHotlistModel().getHotlist();
		} else {
			hotlistUsers = MaleforceModel.getModel().getHotlistModel().getHotlisted();
		}

		refreshList();
	}

	// falls back to the default avatar until the photo is cached
	final Bitmap getCachedBitmap(final int urlHash) {
		// The int is boxed with Integer.valueOf to match the autoboxed keys that put stored.
		synchronized (bitmapCache) {
			return bitmapCache.containsKey(Integer.valueOf(urlHash)) ? (Bitmap) bitmapCache.get(Integer.valueOf(urlHash))
					: defaultAvatar;
		}
	}
}
