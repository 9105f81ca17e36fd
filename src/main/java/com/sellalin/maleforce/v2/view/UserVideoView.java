package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.UsersParser;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Latest video uploads (screen 4): the members of feed 2 with their video, 16 a page, kept in the
 * "MemberModel2" file. page counts the pages shown; hasError is set once the list has its adapter;
 * isRefreshing while a page is being requested. Tapping an avatar plays the member's video.
 */
public class UserVideoView extends BaseListView implements DownloadListener
{
	MemberModel memberModel = null;
	List users = new ArrayList();
	int page = 0;
	boolean hasMore = false;
	boolean loadFailed = false;
	boolean hasError = false;
	boolean isRefreshing = false;
	boolean requestCancelled = false;
	private List photoUrls = new ArrayList();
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
		setTabButtons(BaseView.nearMeTabs, 4);
		setActionButtons(-1, R.drawable.icon_action_refresh);
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		memberModel = MaleforceModel.getModel().getMemberModel();
		new UserVideoCacheTask(this, true).execute();
		MaleforceView.trackPage("/UserVideoView");
	}

	final void requestUsers()
	{
		isRefreshing = true;
		setHeaderProgressVisible(true);
		UsersParser parser = new UsersParser();
		parser.setParentFeed(2);
		RequestManager.getInstance().sendRequest(this, this, "users/videos/" + (page + 1) + "/", parser);
	}

	/** A page arrived (result is its URL) or the cache was restored (null). */
	@Override
	public final void onResult(String result)
	{
		if (result != null)
			page++;
		isRefreshing = false;
		loadFailed = false;
		memberModel.setCurrentPage(page);
		hideProgress();
		photoUrls = memberModel.getSmallPhotoUrls(memberModel.getUsers(2));
		FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);
		runOnUiThread(new UserVideoRefreshRunnable(this, true));
		runOnUiThread(new UserVideoSaveRunnable(this, result));
	}

	@Override
	public final void onError(String error, Exception exception)
	{
		isRefreshing = false;
		loadFailed = true;
		hideProgress();
		runOnUiThread(new UserVideoFinishRunnable(this));
	}

	final void prepareList()
	{
		hasError = true;
		getListView().setOnScrollListener(this);
	}

	/** With a list shown its footer offers a retry; before that the cache is shown or the error. */
	final void showRetryPrompt()
	{
		if (hasError)
			refreshRows();
		else
			new UserVideoCacheTask(this, false).execute();
	}

	final void refreshRows()
	{
		((ArrayAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	// The footer's retry button: clear the failure, show loading, request the page again.
	static void clearVideoState(UserVideoView view)
	{
		view.loadFailed = false;
	}

	static void loadVideoState(UserVideoView view)
	{
		view.refreshRows();
	}

	final void playSelectedVideo()
	{
		requestUsers();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The footer row coming into view asks for the next page.
		if (hasError && hasMore && !isRefreshing && !loadFailed && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			requestUsers();
	}

	@Override
	protected final void onRefresh()
	{
		onDataChanged();
	}

	@Override
	protected final void onDataChanged()
	{
		memberModel.reset();
		users = new ArrayList();
		synchronized (avatars)
		{
			avatars.clear();
		}
		page = 0;
		showDownloadProgress();
		requestUsers();
	}

	// Falls back to the default avatar until the photo has been downloaded.
	final Drawable getAvatar(int position)
	{
		Bitmap bm;
		synchronized (avatars)
		{
			bm = (Bitmap) avatars.get(Integer.valueOf(position));
		}
		return new BitmapDrawable(getResources(), bm != null ? bm : defaultAvatar);
	}

	@Override
	public final void onComplete(String url)
	{
		int position = photoUrls.indexOf(url);
		if (position >= 0 && !isFinishing())
		{
			Bitmap bm = FileObjectCache.getInstance().loadBitmap(url);
			synchronized (avatars)
			{
				avatars.put(Integer.valueOf(position), bm);
			}
			runOnUiThread(new UserVideoRefreshRunnable(this, false));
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
		// No retry prompt for a request that ends after the screen closed.
		requestCancelled = true;
		FileObjectCache.getInstance().cancelAll(photoUrls);
	}
}
