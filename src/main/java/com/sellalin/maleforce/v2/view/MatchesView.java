/*
 * Screen that lists the user's matches one page at a time. onCreate resets the shared matches
 * model and requests page 1 through the request manager with a MatchesController, and the reply
 * arrives in onResult or onError. For a logged-in premium user with matches, onResult reloads the
 * list and queues small photo downloads; otherwise it posts a MatchesRefreshRunnable. Each
 * finished download is decoded into bitmapCache, which getAvatar reads under the same lock, using
 * the default avatar until then.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.MatchesController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MatchModel;
import com.sellalin.maleforce.model.MatchesModel;
import com.sellalin.maleforce.model.SessionManager;

import java.util.HashMap;
import java.util.List;

public class MatchesView extends BaseListView 
	implements DownloadListener, ResultListener
{	
	List matches = null;
	MatchesModel matchesModel = null;
	/**
	 * Number of the page to request; starts at 1, goes up by one on the load-more row and goes
	 * back to 1 in resetMatches.
	 */
	int page = 1;
	boolean loading = false;
	private List smallPhotoUrls = null;
	
	Bitmap placeholderAvatar = null;
	/**
	 * Maps a photo URL to its decoded bitmap; every access in this class locks the map itself.
	 */
	HashMap bitmapCache = null;
	boolean dirty = false;
	/**
	 * Set when the upgrade screen returns OK, so the list restarts from page 1 on the next
	 * onResume.
	 */
	private boolean reloadOnResume = false;
	
	static void markDirty(MatchesView view) {
		view.dirty = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the base class exits or logs out, set-up stops here and no layout is set.
		if(exitIfNeeded() || logoutIfNeeded()) {
			return;
		}
		
		requestNoTitle();
		setContentView(R.layout.matches);
		
		showSubHeader(this.getString(R.string.matches_header));
		setActionButtons(-1, -1);
		
		placeholderAvatar = BitmapFactory.decodeResource(getResources(), 
														R.drawable.default_avatar);
		bitmapCache = new HashMap();
		
		MaleforceModel.getModel().getMatchesModel().reset();
		
		matchesModel = MaleforceModel.getModel().getMatchesModel();
		loadMatches();
		
		MaleforceView.trackPage("/MatchesView");
		
		loadAd();
	}
	
	private void loadMatches() {
		showDownloadProgress();
		
		// For example, page 2 gives edit_profile/matches/list/2/.
		String url = "edit_profile/matches/list/" + page + "/";
		RequestManager.getInstance().sendRequest(this, this, url, new MatchesController());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		FileObjectCache.getInstance().cancelAll(smallPhotoUrls);
	}
	
	/**
	 * Returns the downloaded avatar for the url, or the default one.
	 */
	static Bitmap getAvatar(MatchesView view, String url) {
		synchronized (view.bitmapCache) {
			return view.bitmapCache.containsKey(url) ? (Bitmap) view.bitmapCache.get(url) : view.placeholderAvatar;
		}
	}
	
	@Override
	public final void onListIdle() {
		updateList();
	}
	
	@Override
	public final void onItemClicked(int pos) {
		// Rows below matches.size() are matches: with 10 matches, positions 0 to 9 open profiles
		// and position 10 loads the next page.
		if(pos < matches.size()) {
			openMemberProfile(((MatchModel) matches.get(pos)).getUser(), matchesModel);
		} else {
			// the row past the last match loads the next page
			page++;
			loadMatches();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(reloadOnResume) {
			reloadOnResume = false;
			resetMatches();
		}
	}
	
	/**
	 * Puts the page back to 1 after resetting the model, then requests it again.
	 */
	private void resetMatches() {
		MaleforceModel.getModel().getMatchesModel().reset();
		page = 1;
		loadMatches();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 35 is the upgrade screen: on OK the reload waits for onResume and openViewOrLogin
		// is called with 14. Code 20, when cancelled, reloads only if the model was marked dirty,
		// and clears that mark first.
		switch(requestCode) {
		case 35:
			if(resultCode == RESULT_OK) {
				reloadOnResume = true;
				openViewOrLogin(this, 14, 0);
			}
			break;
		case 20:
			if(resultCode == RESULT_CANCELED) {
				if(MaleforceModel.getModel().getMatchesModel().isDirty()) {
					MaleforceModel.getModel().getMatchesModel().setDirty(false);
					resetMatches();
				}
			}
			break;
		}
	}
	
	@Override
	protected final void goHome() {
		finish();
	}
	
	/**
	 * Shows the promo panel instead of the list, either as an upgrade
	 * offer when there are matches or as the empty-list notice.
	 */
	static void showPromo(MatchesView view, boolean show, boolean hasMatches) {
		RelativeLayout promoHolder = (RelativeLayout) view.findViewById(R.id.promo_holder);
		if(show) {
			promoHolder.setVisibility(View.VISIBLE);
			view.getListView().setVisibility(View.GONE);
			TextView titleText = (TextView) view.findViewById(R.id.promo_title);
			TextView infoText = (TextView) view.findViewById(R.id.info);
			Button upgradeButton = (Button) view.findViewById(R.id.button_upgrade);
			ImageView promoImage = (ImageView) view.findViewById(R.id.promo_image);
			ImageView noItemImage = (ImageView) view.findViewById(R.id.image_no_item);
			String info;
			String title;
			// The title starts with the match count, so 12 matches gives 12, a space and the top
			// text.
			if(hasMatches) {
				title = view.matchesModel.getMatches().size() + " "
						+ view.getString(R.string.matches_top_text);
				info = view.getString(R.string.become_app_supporter);
				noItemImage.setVisibility(View.GONE);
				promoImage.setVisibility(View.VISIBLE);
				upgradeButton.setVisibility(View.VISIBLE);
				upgradeButton.setOnClickListener(new UpgradeMembershipClickListener(view));
			} else {
				title = view.getString(R.string.matches_no_item_top_text);
				info = view.getString(R.string.matches_tap);
				noItemImage.setVisibility(View.VISIBLE);
				promoImage.setVisibility(View.GONE);
				upgradeButton.setVisibility(View.GONE);
			}
			titleText.setText(title);
			infoText.setText(info);
		} else {
			promoHolder.setVisibility(View.GONE);
			view.getListView().setVisibility(View.VISIBLE);
		}
	}
	
	private void updateList() {
		runOnUiThread(new MatchesUpdateRunnable(this));
	}
	
	/**
	 * @see com.sellalin.maleforce.controller.ResultListener#onResult(java.lang.String)
	 */
	@Override
	public final void onResult(String result) {
		String msg = "handleDocumentParsed() " + result;
		
		// The list is shown only for a logged-in premium user who has matches; every other case
		// posts the refresh runnable.
		boolean isPremium = false;
		if(SessionManager.getInstance().isLoggedIn()) {
			if(SessionManager.getInstance().getUserModel().isPremium()) {
				isPremium = true;
			}
		}
		
		matchesModel = MaleforceModel.getModel().getMatchesModel();
		
		if(matchesModel.hasMatches() && isPremium) {
			
			msg = matchesModel.getMatches().size() + " matches";
			
			// The reload runnable and then updateList are both posted to the UI thread.
			runOnUiThread(new MatchesReloadRunnable(this));
			
			updateList();
			smallPhotoUrls = matchesModel.getSmallPhotoUrls();
			if(smallPhotoUrls.size() > 0) {
				// Each download reports back through onComplete, because this view is passed as
				// the listener.
				FileObjectCache.getInstance().enqueueAll(smallPhotoUrls, this, false);
			}
		}
		else {
			runOnUiThread(new MatchesRefreshRunnable(this));
		}

		// Progress is hidden on both branches.
		hideProgress();
	}
	
	@Override
	public final void onError(String result, Exception e) {
		hideProgress();
		notifyFailureOnUi();
	}
	
	@Override
	public final void onProgress(String url, int progress) {
	}

	@Override
	public final void onDownloadError(String url, Exception t) {
	}

	@Override
	public final void onComplete(String url) {
		// indexOf gives -1 for a URL not in the list, and that is below any visible position, so
		// no redraw follows.
		int pos = smallPhotoUrls.indexOf(url);
		
		boolean cached;
		synchronized (bitmapCache) {
			cached = bitmapCache.containsKey(url);
		}
		// URLs already decoded are skipped, so each bitmap loads once; a null bitmap is not
		// stored, and its row keeps the placeholder.
		if(url != null && !cached) {
			Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(url);
			if(bitmap != null) {
				synchronized (bitmapCache) {
					bitmapCache.put(url, bitmap);
				}
			}
			// Redraws only when the finished row is on screen and scrolling has stopped; rows
			// finished during a scroll appear on a later updateList, such as the one from
			// onListIdle.
			if(pos >= getListView().getFirstVisiblePosition() && pos <= getListView().getLastVisiblePosition()) {
				if(isScrollEnded()) {
					updateList();
				}
			}
		}
		
	}
}
