/*
 * Shows the message inbox with sender avatars and pages through it as the user scrolls. onCreate
 * resets the messages model and starts ChatCacheLoadTask. loadInbox requests
 * "messages/inbox/<pageNumber>", and onResult decodes fresh avatars at once, queues the rest,
 * updates the unread count and saves the model. onScroll advances pageNumber and requests the next
 * page, using hasMorePages and lastScrollPosition as a latch. onResume and onActivityResult decide
 * when the inbox is fetched again. bitmapCache is shared between download callbacks and the
 * adapter under a lock on the map.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.MessagesListController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.MessagesModel;
import com.sellalin.maleforce.model.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatView extends BaseListView implements DownloadListener, ResultListener {
	private Set photoUrls = null;
	Bitmap defaultAvatar = null;
	HashMap bitmapCache = null;

	/**
	 * Set when request 35 returns RESULT_OK; the next onResume clears it and reloads the inbox.
	 */
	private boolean reloadPending = false;

	/**
	 * One-based page number placed at the end of the inbox URL; onScroll raises it and onLoadData
	 * resets it to 1.
	 */
	int pageNumber = 1;
	boolean loadingMore = false;

	MessagesModel messagesModel = null;
	List messages = null;

	LoginModel loginModel = null;
	ChatMessageAdapter adapter = null;

	/**
	 * Item count at the last page advance, so the same count cannot advance pageNumber twice.
	 */
	private int lastScrollPosition = 0;
	/**
	 * Switches onScroll between two steps: when true, a larger item count advances the page; when
	 * false, reaching the list end sends loadInbox and sets it back to true.
	 */
	private boolean hasMorePages = true;

	/**
	 * Set by onError and cleared by onResult and clearLoadFailed.
	 */
	boolean loadFailed = false;

	private boolean loaded = false;

	static void clearLoadFailed(ChatView view) {
		view.loadFailed = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (exitIfNeeded()) {
			return;
		}

		messagesModel = MaleforceModel.getModel().getMessagesModel();
		messagesModel.reset();

		requestNoTitle();

		loginModel = SessionManager.getInstance().getLoginModel();

		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		bitmapCache = new HashMap();
		setContentView(R.layout.user_list);

		adapter = new ChatMessageAdapter(this);
		bindAdapter(adapter);

		hideSubHeaderText();
		setActionButtons(R.drawable.icon_action_refresh, -1);
		setTabButtons(BaseView.messageTabs, 11);

		TextView hintText = (TextView) findViewById(android.R.id.empty);
		hintText.setText(R.string.no_messages);		
		getListView().setEmptyView(hintText);
		getListView().setOnScrollListener(this);

		new ChatCacheLoadTask(this).execute();
		loadAd();

		MaleforceView.trackPage("/ChatView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pending reload takes priority over the AppState dirty flag. Only one of the two paths
		// runs per resume, and each clears its flag first so it runs once.
		if (reloadPending) {
			reloadPending = false;
			loginModel = SessionManager.getInstance().getLoginModel();
			showDownloadProgress();
			loadInbox();
		} else if (AppState.getInstance().isDirty()) {
			AppState.getInstance().setDirty(false);
			onLoadData();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 30 is the one onItemClicked uses to open MessageView; the inbox reloads only if
		// that view marked the messages model dirty.
		if (requestCode == 30) {
			MessagesModel myMessagesModel = MaleforceModel.getModel().getMessagesModel();
			if (myMessagesModel.isDirty()) {
				myMessagesModel.setDirty(false);
				onLoadData();
			}
		} else if (requestCode == 35) {
			if (resultCode == Activity.RESULT_OK) {
				reloadPending = true;
				openViewOrLogin(this, 14, 0);
			}
		}
	}

	final void loadInbox() {
		// For example, pageNumber 2 gives "messages/inbox/2".
		String url = "messages/inbox/" + pageNumber;
		RequestManager.getInstance().sendRequest(this, this, url, new MessagesListController(true));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FileObjectCache.getInstance().cancelAll(photoUrls);
	}

	@Override
	public final void onResult(String responseData) {
		loadFailed = false;
		loaded = true;

		hideProgress();
		// The model is read again from MaleforceModel rather than taken from the field.
		messagesModel = MaleforceModel.getModel().getMessagesModel();

		FileObjectCache fileCache = FileObjectCache.getInstance();
		photoUrls = messagesModel.getSmallPhotoUrls();
		Iterator i = photoUrls.iterator();
		while (i.hasNext()) {
			String url = (String) i.next();
			// Fresh entries are decoded from the file cache right away. All other URLs are queued,
			// and their bitmaps arrive later through onComplete.
			if (fileCache.isFresh(url)) {
				Bitmap bitmap = fileCache.loadBitmap(url);
				synchronized (bitmapCache) {
					bitmapCache.put(url.hashCode(), bitmap);
				}
				continue;
			}
			fileCache.enqueue(url, this, false);
		}

		// The unread count is copied only when a user model exists and the model reports new
		// messages.
		if ((loginModel.getUserModel() != null) && messagesModel.hasNewMessages()) {
			loginModel.getUserModel().setUnreadMessages(messagesModel.getNewMessages());
			runOnUiThread(new ChatEmptyRunnable(this));
		}

		updateMessageList();

		// A null responseData skips writing the model to the "MessagesModel" file.
		if (responseData != null) {
			messagesModel.saveToFile(this, "MessagesModel");
		}
	}

	final void updateMessageList() {
		runOnUiThread(new ChatRefreshRunnable(this));
	}

	/**
	 * Does nothing when the badge is hidden; otherwise shows the premium bar with the VIP label
	 * for premium users and the upgrade bar for everyone else. It calls getUserModel() without a
	 * null check.
	 */
	static void updateMembershipBanner(ChatView view) {
		if (!view.isBadgeHidden()) {
			if (view.loginModel.getUserModel().isPremium()) {
				view.setPremiumBar(false, true, view.getString(R.string.vip_member_uc));
			} else {
				view.setUpgradeBar(true, null);
			}
		}
	}

	@Override
	public final void onError(String msg, Exception ex) {
		hideProgress();
		notifyFailureOnUi();
		// The flag is set before updateMessageList so the refresh it posts sees the failed state.
		loadFailed = true;
		updateMessageList();
	}

	@Override
	public final void onComplete(String url) {
		String message = "handleFileObjectCached() " + url;
		Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(url);

		synchronized (bitmapCache) {
			bitmapCache.put(url.hashCode(), bitmap);
		}

		// Refresh the list only if the loaded photo belongs to a visible row
		for (int i = getListView().getFirstVisiblePosition(); i <= getListView().getLastVisiblePosition() && i < messages.size(); i++) {
			String path = messagesModel.getPhotosPath() + ((MessageModel) messages.get(i)).getUser().getPhotos().getSmall();
			if ((url != null) && (url.equals(path))) {
				runOnUiThread(new ChatListRefreshRunnable(this));
				break;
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
		// Clicks past the end of messages are ignored.
		if (position < messages.size()) {
			MessageModel message = (MessageModel) messages.get(position);

			MessagesModel mmm = MaleforceModel.getModel().getCurrentMessageModel();
			String messagePath = messagesModel.getMessagePath();
			// The message path is captured before reset, and the current message model is fetched
			// again after reset before the clicked message and path are stored on it.
			mmm.reset();

			mmm = MaleforceModel.getModel().getCurrentMessageModel();
			mmm.setCurrentMessage(message);
			mmm.setMessagePath(messagePath);
			openViewByNameForResult("MessageView", 30);
		}
	}

	@Override
	protected final void onLoadData() {
		// Restarts paging from page 1 with an empty list and a new adapter. hasMorePages is false
		// here, so the next scroll event that sees the list end also calls loadInbox.
		pageNumber = 1;
		messagesModel = MaleforceModel.getModel().getMessagesModel();
		messagesModel.reset();
		loadingMore = false;
		messages = new ArrayList();
		adapter = new ChatMessageAdapter(this);
		bindAdapter(adapter);
		lastScrollPosition = 0;
		hasMorePages = false;
		getListView().setOnScrollListener(this);

		showDownloadProgress();

		loadInbox();
	}

	@Override
	protected final void onRefresh() {
		onLoadData();
	}

	@Override
	protected final void goHome() {
		finish();
	}

	static Bitmap getAvatar(ChatView view, int hash) {
		synchronized (view.bitmapCache) {
			return view.bitmapCache.containsKey(Integer.valueOf(hash)) ? (Bitmap) view.bitmapCache.get(Integer.valueOf(hash)) : view.defaultAvatar;
		}
	}

	/**
	 * Example: with hasMorePages true, a total of 20 above lastScrollPosition 0 sets
	 * lastScrollPosition to 20 and pageNumber to 2. When firstVisibleItem is 12 and 8 rows are
	 * visible, 20 - 8 <= 12 holds, so page 2 is requested and hasMorePages becomes true again.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (hasMorePages && (totalItemCount > lastScrollPosition)) {
			hasMorePages = false;
			lastScrollPosition = totalItemCount;
			pageNumber += 1;
		}

		// Load the next page once the end of the list is visible
		if ((!hasMorePages) && (totalItemCount - visibleItemCount <= firstVisibleItem)) {
			loadInbox();
			hasMorePages = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
