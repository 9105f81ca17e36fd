/*
 * Shows the member's blocked users one page at a time, and lets a tapped user be unblocked after a
 * confirmation dialog. loadPage requests the current page. onResult starts downloading the small
 * avatars, and onComplete decodes each one into avatarCache, keyed by URL, which getAvatar reads
 * when drawing rows. A tap past the user rows loads the next page, and onError undoes that page
 * step. onDestroy cancels pending downloads and recycles the default avatar and every cached
 * bitmap.
 */
package com.sellalin.maleforce.v2.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.BlockedUsersParser;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.BlockedUserModel;
import com.sellalin.maleforce.model.BlockedUsersModel;
import com.sellalin.maleforce.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserBlockedView extends BaseListView implements DownloadListener, ResultListener
{
	List blockedUsers = null;
	/**
	 * Each access locks the map itself, because getAvatar, onComplete and onDestroy all read or
	 * change it.
	 */
	HashMap avatarCache = null;
	List photoUrls = null;
	Bitmap defaultAvatar = null;
	
	private UserModel selectedUser;
	
	int page = 1;
	/**
	 * Set while a next-page request started by a tap is outstanding, so that onError knows to step
	 * page back.
	 */
	boolean nextPagePending = false;
	
	boolean isRefreshing = false;
	boolean hasError = false;

	final void resetPage()
	{
		page = 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(!exitIfNeeded())
		{
			requestNoTitle();
	
			setContentView(R.layout.user_list_stand_alone);
			
			String text = getString(R.string.blocked_users);
			((TextView)findViewById(R.id.header_text)).setText(text);
			
			// The shared model is reset before the first page is requested.
			BlockedUsersModel.resetModel();
			
			Resources r = getResources();
			defaultAvatar = BitmapFactory.decodeResource(r, R.drawable.default_avatar);
			
			avatarCache = new HashMap();
			
			loadPage();
			loadAd();
			
			MaleforceView.trackPage("/UserBlockedView");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	final void loadPage()
	{
		showDownloadProgress();
		
		// Pages start at 1; for example, the third page requests
		// edit_profile/blocked_users/list/3.
		String method = "edit_profile/blocked_users/list/" + page;
		
		RequestManager.getInstance().sendRequest(UserBlockedView.this, UserBlockedView.this, method, new BlockedUsersParser());
	}

	@Override
	public final void onListIdle()
	{
		refreshList();
	}
	
	private void refreshList()
	{
		runOnUiThread(new BlockedUsersRefreshRunnable(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		FileObjectCache.getInstance().cancelAll(photoUrls);
		
		if(defaultAvatar != null)
			defaultAvatar.recycle();
		
		if(avatarCache != null)
		{
			synchronized (avatarCache)
			{
				Iterator it = avatarCache.keySet().iterator();
				Bitmap bitmap;
				String key;
				
				while(it.hasNext())
				{
					key = (String)it.next();
					bitmap = (Bitmap)avatarCache.get(key);
					
					if(bitmap != null)
						bitmap.recycle();
				}
			}
		}
	}
	
	@Override
	public final void onItemClicked(int position)
	{
		// A position at or past the number of loaded users is treated as the load-more row, so
		// tapping it advances page and requests that page.
		if(position < blockedUsers.size())
		{
			selectedUser = ((BlockedUserModel)blockedUsers.get(position)).getUser();
			
			String template = getString(R.string.unblock_user_confirmation);

			// The --username-- placeholder is replaced with the profile name; for example,
			// "Unblock --username--?" with profile name guest42 becomes "Unblock guest42?".
			if (template.contains("--username--"))
				template = template.replace("--username--", selectedUser.getProfileName());
			
			showConfirmDialog(8,
				getString(R.string.app_name), template,
				getString(R.string.yes), getString(R.string.no));
		}
		else
		{
			page++;
			nextPagePending = true;
			
			loadPage();
		}
	}
	
	@Override
	protected final void onActionConfirmed(int id)
	{
		if(id == 8)
		{
			if(selectedUser != null)
			{
				String post = "blocked_user_id=" + selectedUser.getId();
				
				List postList = new ArrayList();
				
				postList.add(new String[]{
					"blocked_user_id",
					selectedUser.getId() + ""});
				
				try
				{
					// The unblock is sent as a POST carrying blocked_user_id. It is configured
					// with the updating message and the unblocking error dialog, and
					// UserBlockedTransactionCallback receives the outcome.
					MaleforceRequest r = new UserBlockedTransactionCallback(this, this);
					r.setUrl("edit_profile/blocked_users/unblock/");
					
					r.setProgressMessageId(R.string.updating);
	    			r.setErrorDialogId(R.string.error_unblocking);
	    			
	    			r.setParams(postList);
	    			r.usePost();
					r.execute();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
				showToast(getString(R.string.error_unblocking), Toast.LENGTH_SHORT);
		}
	}

	// Falls back to the default avatar until the photo has been downloaded.
	final Bitmap getAvatar(String url)
	{
		synchronized (avatarCache)
		{
			return avatarCache.containsKey(url) ? (Bitmap)avatarCache.get(url) : defaultAvatar;
		}
	}

	@Override
	public final void onResult(String result)
	{
		nextPagePending = false;
		// photoUrls is replaced by the latest batch from the model, and onDestroy cancels whatever
		// list it holds at that point.
		photoUrls = BlockedUsersModel.getInstance().getSmallPhotoUrls();
		
		if(photoUrls.size() > 0)
			FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);

		hideProgress();
		
		refreshList();
	}
	
	@Override
	public final void onError(String result, Exception error)
	{
		if(nextPagePending)
		{
			// For example, tapping load-more on page 1 sets page to 2. If that request fails, page
			// returns to 1, so the next tap asks for page 2 again.
			page--;
			nextPagePending = false;
		}
		hideProgress();
		notifyFailureOnUi();
	}
	
	@Override
	public final void onProgress(String url, int pct)
	{
	}

	@Override
	public final void onDownloadError(String url, Exception error)
	{
	}

	@Override
	public final void onComplete(String url)
	{
		// A URL missing from photoUrls gives -1, which can never fall inside the visible range, so
		// its bitmap is cached without a redraw.
		int pos = photoUrls.indexOf(url);

		if(url != null)
		{
			boolean cached;
			synchronized (avatarCache)
			{
				cached = avatarCache.containsKey(url);
			}
			// A URL that is already cached is not decoded a second time.
			if(!cached)
			{
				Bitmap bm = FileObjectCache.getInstance().loadBitmap(url);
				
				if(bm != null)
					synchronized (avatarCache)
					{
						avatarCache.put(url, bm);
					}
				
				if(pos >= getListView().getFirstVisiblePosition() &&
					pos <= getListView().getLastVisiblePosition())
				{
					// Visible rows are redrawn now only when scrolling has stopped; otherwise
					// onListIdle refreshes the list once it settles.
					if(isScrollEnded())
					{
						refreshList();
					}
				}
			}
		}
	}
}
