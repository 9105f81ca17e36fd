/*
 * Restores the cached feed through MemberCacheLoadTask first, then pages through "users/shouts/N/"
 * with a UsersParser set to feed 1. Each network result or cache restore lands in loadPage, which
 * advances the page count, queues the small photo downloads and posts the list update and the
 * save. Finished downloads reach onComplete, which stores each bitmap in avatars under its index
 * in photoUrls, so getAvatar can serve rows under the avatars lock. Together, adapterSet, hasMore,
 * loading and loadFailed gate onScroll: scrolling starts no second request while one is in flight,
 * and none after a failure until clearLoadFailed.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.UsersParser;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Latest member shouts (screen 3): the members of feed 1 with their shout, 16 a page, kept in the
 * "MemberModel1" file. currentPage counts the pages shown; the next request asks for the one after.
 */
public class UserShoutsView extends BaseListView implements DownloadListener
{
	MemberModel memberModel = null;
	List users = new ArrayList();
	/**
	 * 0 before any page. loadData requests currentPage + 1, so the first request is for page 1.
	 */
	int currentPage = 0;
	boolean hasMore = false;
	boolean loadFailed = false;
	/**
	 * Set by populateShouts once the list has its adapter; until then scrolling loads nothing.
	 */
	boolean adapterSet = false;
	boolean initialised = false;
	private boolean loading = false;
	private List photoUrls = new ArrayList();
	/**
	 * Maps each Integer position in photoUrls to its bitmap. Download callbacks write it and
	 * getAvatar reads it, so both go through synchronized blocks.
	 */
	private HashMap avatars = new HashMap();
	private Bitmap defaultAvatar = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (exitIfNeeded())
			return;
		requestNoTitle();
		setContentView(R.layout.user_list);
		setTabButtons(BaseView.nearMeTabs, 3);
		setActionButtons(-1, R.drawable.icon_action_refresh);
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		memberModel = MaleforceModel.getModel().getMemberModel();
		new MemberCacheLoadTask(this, true).execute();
		MaleforceView.trackPage("/UserShoutsView");
	}

	/** Shows the cached feed, whatever its age, or the connection error when there is none. */
	static void refreshShouts(UserShoutsView view)
	{
		new MemberCacheLoadTask(view, false).execute();
	}

	final void reload()
	{
		currentPage = 0;
		loadData();
	}

	final void loadData()
	{
		loading = true;
		setHeaderProgressVisible(true);
		UsersParser parser = new UsersParser();
		parser.setParentFeed(1);
		// Example: after two pages currentPage is 2, so this asks for "users/shouts/3/".
		RequestManager.getInstance().sendRequest(this, this, "users/shouts/" + (currentPage + 1) + "/", parser);
	}

	@Override
	public final void onResult(String result)
	{
		loadPage(result);
	}

	/** A page arrived (result is its URL) or the cache was restored (null). */
	final void loadPage(String result)
	{
		// Only a network page advances the count; a cache restore (null) leaves currentPage as it
		// is.
		if (result != null)
			currentPage++;
		loading = false;
		loadFailed = false;
		initialised = true;
		memberModel.setCurrentPage(currentPage);
		hideProgress();
		// photoUrls is replaced, so avatar positions refer to the new list. A late download from
		// an older list is dropped by onComplete's indexOf check unless its URL is still present.
		photoUrls = memberModel.getSmallPhotoUrls(memberModel.getUsers(1));
		FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);
		runOnUiThread(new UserShoutsUpdateRunnable(this, true));
		// The save is posted after the list update, and both run in that order on the UI thread.
		runOnUiThread(new SaveMemberModelRunnable(this, result));
	}

	@Override
	public final void onError(String error, Exception exception)
	{
		loading = false;
		// loadFailed stops onScroll from requesting again until clearLoadFailed.
		loadFailed = true;
		hideProgress();
		runOnUiThread(new UserShoutsUpdateRunnable(this, false));
		runOnUiThread(new UserShoutsRefreshRunnable(this));
	}

	final void populateShouts()
	{
		adapterSet = true;
		getListView().setOnScrollListener(this);
	}

	/** Retry: the footer row shows loading again. */
	final void clearLoadFailed()
	{
		loadFailed = false;
	}

	final void refreshRows()
	{
		((ArrayAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The footer row coming into view asks for the next page.
		if (adapterSet && hasMore && !loading && !loadFailed && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			loadData();
	}

	@Override
	protected final void onRefresh()
	{
		onDataChanged();
	}

	@Override
	protected final void onDataChanged()
	{
		// The model reset, the cleared avatars and the currentPage = 0 in reload together make a
		// refresh start again from page 1.
		memberModel.reset();
		users = new ArrayList();
		synchronized (avatars)
		{
			avatars.clear();
		}
		showDownloadProgress();
		reload();
	}

	final void onUserSelected(View v, UserModel user, MemberModel model)
	{
		openMemberProfile(user, model);
	}

	// Falls back to the default avatar until the photo has been downloaded.
	final Bitmap getAvatar(int position)
	{
		Bitmap bm;
		synchronized (avatars)
		{
			bm = (Bitmap) avatars.get(Integer.valueOf(position));
		}
		return bm != null ? bm : defaultAvatar;
	}

	@Override
	public final void onComplete(String url)
	{
		int position = photoUrls.indexOf(url);
		// Avatars that finish after the screen starts closing are dropped.
		if (position >= 0 && !isFinishing())
		{
			Bitmap bm = FileObjectCache.getInstance().loadBitmap(url);
			synchronized (avatars)
			{
				avatars.put(Integer.valueOf(position), bm);
			}
			runOnUiThread(new UserShoutsUpdateRunnable(this, false));
		}
	}

	@Override
	public final void onDownloadError(String url, Exception e)
	{
	}

	@Override
	public final void onProgress(String url, int progress)
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Photo downloads queued for this list are cancelled together with the screen.
		FileObjectCache.getInstance().cancelAll(photoUrls);
	}
}
