/*
 * Shows nearby members as a photo grid that loads page by page as the member scrolls. onCreate
 * opens the grid at once if a GPS fix is stored; otherwise it shows the location error page and
 * asks LocationFinder for a fix, and onLocation or onLocationUpdate opens the grid after storing
 * the coordinates. loadUsersPage requests a page, onResult queues the small photos, and onComplete
 * decodes each one into photoCache by grid position for getPhoto. onScroll counts pages and
 * requests the next one at the bottom of the grid, while resetFeed returns all paging state to
 * page 1.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.LocationCallback;
import com.sellalin.maleforce.controller.LocationFinder;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.controller.UsersParser;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UserGalleryView extends BaseGridView implements DownloadListener, ResultListener, LocationCallback
{
    MemberModel member = null;
    List users = null;
    /**
     * Static, so every instance shares it. onScroll requests nothing while it is true, and
     * onCreate clears it.
     */
    private static boolean scrollPaused = false;
    private UserGalleryAdapter adapter = null;
    private ProgressDialog gpsProgress = null;
    private LinearLayout gpsErrorLayout = null;
    private LinearLayout loadingMoreLayout = null;
    protected LocationFinder gpsLocator = null;
    /**
     * Decoded photos keyed by their index in photoUrls, which is also treated as their grid
     * position. Every access locks this activity.
     */
    HashMap photoCache = null;
    private List photoUrls = null;
    int page = 1;
    boolean isLoading = false;
    Bitmap defaultAvatar = null;
    /**
     * Item count at the last page advance; onScroll advances page only when the grid grows past
     * this count.
     */
    private int lastItemCount = 0;
    /**
     * True while waiting for a page's items to appear, and false once they have appeared and the
     * next page has been counted but not yet requested.
     */
    private boolean hasMorePages = true;
    /** Set while the server holds more users than the pages loaded; the grid then shows a "more" cell. */
    boolean pendingRestore = false;
    boolean loadFailed = false;
    /**
     * Set by the first successful reply and cleared by resetFeed; onScroll does nothing while it
     * is false.
     */
    boolean loaded = false;

    final void clearLoadFailed()
    {
        loadFailed = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(!exitIfNeeded())
        {
            member = MaleforceModel.getModel().getMemberModel();
            // The member model is shared, so it is reset before this grid fills it.
            member.reset();
            requestNoTitle();
            photoCache = new HashMap();
            Resources r = getResources();
            defaultAvatar = BitmapFactory.decodeResource(r, R.drawable.default_avatar);
            setContentView(R.layout.gallery);
            loadingMoreLayout = (LinearLayout)findViewById(R.id.loading_more_layout);

            setTabButtons(BaseView.nearMeTabs, 2);
            setActionButtons(R.drawable.icon_action_gpslocate, R.drawable.icon_action_refresh);
            scrollPaused = false;
            gpsErrorLayout = (LinearLayout)findViewById(R.id.error_page_gps);
            gpsLocator = new LocationFinder(this, this);
            if(MaleforceModel.getModel().locationGPSKnown())
                showNearbyGrid();
            else
            {
                hideSubHeaderText();
                gpsErrorLayout.setBackgroundResource(R.drawable.background_nearme);
                gpsErrorLayout.setVisibility(View.VISIBLE);
                TextView gpsText = (TextView)findViewById(R.id.gps_error_summary);
                // The summary text depends on whether location services are allowed in the app's
                // own settings model.
                if(MaleforceModel.getModel().getSettingsModel().getAllowLocationServices())
                    gpsText.setText(getString(R.string.gps_error_page_summary));
                else
                    gpsText.setText(getString(R.string.gps_settings_error_page_summary));
                promptLocationPermission();
            }
            showTip("GalleryTip", true);
			loadAd();
            MaleforceView.trackPage("/UserGalleryView");
        }
    }

    private void showNearbyGrid()
    {
        gpsErrorLayout.setVisibility(View.GONE);
        showSubHeader((new StringBuilder(String.valueOf(getString(R.string.guys_near)))).append(" ").append(getString(R.string.your_current_location)).toString());
        GridView gridView = getGridView();
        gridView.setVisibility(View.VISIBLE);
        adapter = new UserGalleryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(new UserGalleryItemClickListener(this));
        // true marks the first load, while reloadFeed passes false.
        restoreFeed(true);
    }

    final void reloadFeed()
    {
        restoreFeed(false);
    }

    private void restoreFeed(boolean first)
    {
        (new UserGalleryLoadTask(this, first)).execute(new Void[0]);
    }

    private void resetFeed()
    {
        member = MaleforceModel.getModel().getMemberModel();
        member.reset();
        photoCache = new HashMap();
        photoUrls = new ArrayList();
        page = 1;
        lastItemCount = 0;
        hasMorePages = true;
        // Paging restarts at page 1 with empty user and photo lists, so onScroll counts items from
        // zero again.
        users = new ArrayList();
        loaded = false;
        updateLoadingFooter(false);
    }

    @Override
    protected final void onDataChanged()
    {
    	resetFeed();
        showDownloadProgress();
        loadUsersPage();
    }
    
    final void loadUsersPage()
    {
        setHeaderProgressVisible(true);

        // For example, page 2 with a stored fix of 51.5 and -0.12 requests users/2/51.5/-0.12;
        // without a fix, the request is just users/2/.
        String method = "users/" + page + "/";
        
        if (MaleforceModel.getModel().locationGPSKnown())
            method = method + MaleforceModel.getModel().getGPSLatitude() + "/" + MaleforceModel.getModel().getGPSLongitude();

        RequestManager.getInstance().sendRequest(this, this, method, new UsersParser());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The dirty flag is cleared before reloading, so each change triggers only one reload.
        if(AppState.getInstance().isDirty())
        {
            AppState.getInstance().setDirty(false);
            resetFeed();
            showDownloadProgress();
            loadUsersPage();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Location updates are stopped and the GPS dialog is dismissed before the activity itself
        // is torn down.
        if(gpsLocator != null && gpsLocator.isUpdating())
            gpsLocator.stopUpdates();
        dismissGpsDialog();
        super.onDestroy();
        FileObjectCache.getInstance().cancelAll(photoUrls);
        // Takes the same lock as onComplete and getPhoto while recycling the cached bitmaps.
        synchronized(this)
        {
            if(photoCache != null)
            {
                for(Integer key : (Set<Integer>)photoCache.keySet())
                {
                    Bitmap bm = (Bitmap)photoCache.get(key);
                    if(bm != null)
                        bm.recycle();
                }
            }
        }
    }

    @Override
    protected final void onLoadData()
    {
        promptLocationPermission();
    }

    @Override
    protected final void onRefresh()
    {
        // No adapter means the grid was never shown, so a refresh asks for a location instead of
        // reloading pages.
        if(adapter != null)
        {
            resetFeed();
            showDownloadProgress();
            loadUsersPage();
        } else
        {
            promptLocationPermission();
        }
    }

    @Override
    protected final void goHome()
    {
        finish();
    }

    private void refreshGalleryAdapter()
    {
        runOnUiThread(new UserGalleryUpdater(this));
    }

    @Override
    public final void onResult(String location)
    {
        loadFailed = false;
        loaded = true;
        // The model is told which page this reply belongs to before its photo URLs are read.
        member.setCurrentPage(page);
        hideProgress();
        photoUrls = member.getSmallPhotoUrls();
        if(photoUrls.size() > 0)
            FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);
        refreshGalleryAdapter();
        runOnUiThread(new UserGalleryLocationUpdater(this, location));
    }

    @Override
    public final void onError(String callerId, Exception error)
    {
        hideProgress();
        // With loadFailed set, the loading footer shows the retry button instead of the progress
        // bar.
        loadFailed = true;
        refreshGalleryAdapter();
        runOnUiThread(new UserGalleryRefresher(this));
    }

    protected final UserGalleryAdapter getGalleryAdapter()
    {
        return adapter;
    }

    public final void openUser(int position)
    {
        // Positions beyond the loaded users, such as the trailing "more" cell, are ignored.
        if(position < users.size())
        {
            UserModel user = (UserModel)users.get(position);
            openMemberProfile(user, member);
        }
    }

    @Override
    public final void onDownloadError(String url, Exception exception)
    {
    }

    @Override
    public final void onComplete(String url)
    {
        // Downloads that finish after the activity has started closing are dropped.
        if(isFinishing())
            return;
        int position = photoUrls.indexOf(url);
        boolean cached;
        synchronized(this)
        {
            // A URL not in photoUrls gives -1 and is treated as cached, so it is skipped; an
            // already cached position is not decoded twice.
            cached = position < 0 || photoCache.containsKey(Integer.valueOf(position));
        }
        if(!cached)
        {
            Bitmap bm = FileObjectCache.getInstance().loadBitmap((String)photoUrls.get(position));
            synchronized(this)
            {
                photoCache.put(Integer.valueOf(position), bm);
            }
            // Only a position currently on screen triggers an adapter refresh on the UI thread.
            if(position >= getGridView().getFirstVisiblePosition() && position <= getGridView().getLastVisiblePosition())
                runOnUiThread(new GalleryAdapterRefreshRunnable(this));
        }
    }

    // Falls back to the default avatar until the photo has been downloaded.
    final Bitmap getPhoto(int position)
    {
        synchronized(this)
        {
            return photoCache.containsKey(Integer.valueOf(position)) ? (Bitmap)photoCache.get(Integer.valueOf(position)) : defaultAvatar;
        }
    }

    @Override
    public final void onProgress(String url, int pct)
    {
    }

    private void dismissGpsDialog()
    {
        if(gpsProgress != null)
            gpsProgress.dismiss();
        gpsProgress = null;
    }

    private void promptLocationPermission()
    {
        // Nothing happens while the locator is already updating, so repeated calls do not stack
        // dialogs or requests.
        if(gpsLocator != null && !gpsLocator.isUpdating())
            if(MaleforceModel.getModel().getSettingsModel().getAllowLocationServices())
            {
                requestLocation();
            } else
            {
                AlertDialog alert = (new android.app.AlertDialog.Builder(this)).create();
                alert.setMessage(getResources().getText(R.string.use_current_location));
                // setButton carries the don't-allow answer and setButton2 the allow answer, each
                // to its own listener.
                alert.setButton(getResources().getText(R.string.dont_allow), new LocationDeniedClickListener(this));
                alert.setButton2(getResources().getText(R.string.allow), new LocationPermissionDialogListener(this));
                alert.show();
            }
    }

    protected final void requestLocation()
    {
        // A non-empty list of allowed providers counts as location being on; null or empty leads
        // to a dialog that points to the system location settings.
        String provider = Settings.Secure.getString(getContentResolver(), "location_providers_allowed");
        if(provider != null && provider.length() > 0)
        {
            // The progress dialog is cancelable, and cancelling it goes to
            // UserGalleryCancelListener.
            gpsProgress = ProgressDialog.show(this, null, getResources().getText(R.string.getting_location), true, true, new UserGalleryCancelListener(this));
            try
            {
                gpsLocator.startUpdates();
            }
            catch(IllegalArgumentException e)
            {
                // If startUpdates throws IllegalArgumentException, the dialog is closed and a
                // toast reports that locating failed.
                dismissGpsDialog();
                showToast(getString(R.string.location_failed), Toast.LENGTH_LONG);
            }
        } else
        {
            AlertDialog alert = (new android.app.AlertDialog.Builder(this)).create();
            alert.setMessage(getResources().getText(R.string.location_services_disabled));
            alert.setButton(getResources().getText(R.string.location_settings), new OpenLocationSettingsClickListener(this));
            alert.show();
        }
    }
    
    @Override
    public final void onLocation(Location location)
    {
    	if(location == null)
    		return;
    	
        // Only fixes younger than ten minutes are used.
        long age = System.currentTimeMillis() - location.getTime();
        // For example, a fix taken 12 minutes ago has an age of 720000 ms, so it is ignored and
        // updates keep running.
        if(age < 600000L)
        {
            if(gpsLocator != null)
                gpsLocator.stopUpdates();
            MaleforceModel.getModel().setGPSLatitude(Double.toString(location.getLatitude()));
            MaleforceModel.getModel().setGPSLongitude(Double.toString(location.getLongitude()));
            dismissGpsDialog();
            // The grid is opened only while the error page is still visible, so a later fix does
            // not rebuild a grid that is already shown.
            if(gpsErrorLayout != null && gpsErrorLayout.getVisibility() == View.VISIBLE)
                showNearbyGrid();
        }
    }

    @Override
    public final void onLocationUpdate(Location location, boolean useSettings)
    {
        // Unlike onLocation, this stores the location without checking its age.
        if(gpsLocator != null)
            gpsLocator.stopUpdates();
        MaleforceModel.getModel().setGPSLatitude(Double.toString(location.getLatitude()));
        MaleforceModel.getModel().setGPSLongitude(Double.toString(location.getLongitude()));
        dismissGpsDialog();
        if(gpsErrorLayout != null && gpsErrorLayout.getVisibility() == View.VISIBLE)
            showNearbyGrid();
    }

    final void setLoadingFooterVisible(boolean showFooter)
    {
        updateLoadingFooter(showFooter);
    }

    private void updateLoadingFooter(boolean showFooter)
    {
        if(showFooter)
        {
            loadingMoreLayout.setVisibility(View.VISIBLE);
            Button button = (Button)findViewById(R.id.btn_retry);
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress_bar);
            TextView readMore = (TextView)findViewById(R.id.more_button);
            Button btnRetry = (Button)findViewById(R.id.btn_retry);
            // After a failed load the footer becomes a retry prompt; otherwise it shows the
            // loading text and progress bar.
            if(loadFailed)
            {
                progressBar.setVisibility(View.GONE);
                readMore.setText(getString(R.string.unable_to_connect));
                btnRetry.setVisibility(View.VISIBLE);
                btnRetry.setOnClickListener(new RetryClickListener(this));
            } else
            {
                readMore.setText(getString(R.string.loading));
                button.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        } else
        {
            loadingMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: page 1 yields 20 items, and 20 exceeds lastItemCount 0, so page becomes 2 and
        // hasMorePages becomes false. Once the last row is visible, for instance 20 - 8 visible <=
        // first visible 12, page 2 is requested and hasMorePages becomes true again.
        if(!scrollPaused && !isFinishing() && loaded)
        {
            // While that request runs, the count stays at 20 and hasMorePages stays true, so no
            // second request is sent. If no more users arrive, the count never grows and paging
            // stops.
            if(hasMorePages && totalItemCount > lastItemCount)
            {
                hasMorePages = false;
                lastItemCount = totalItemCount;
                page++;
            }
            // Reaching the bottom shows the loading footer and requests the page that was counted
            // above.
            if(!hasMorePages && totalItemCount - visibleItemCount <= firstVisibleItem)
            {
                updateLoadingFooter(true);
                loadUsersPage();
                hasMorePages = true;
            }
        }
    }

}
