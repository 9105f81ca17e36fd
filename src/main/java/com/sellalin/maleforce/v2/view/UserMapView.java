/*
 * Shows member bubbles for the visible map area, draws 30x30 avatar overlays, pops up a balloon
 * for a tapped marker and, when the map is zoomed in, hands the loaded users to UserMapListView.
 * startLoading sends a "bubbles/lat/lon/zoom/span" request whose BubblesController fills
 * memberModel. onResult then gathers avatar URLs and queues those not seen before on
 * FileObjectCache, with this activity as DownloadListener. Each onComplete scales a downloaded
 * avatar into bitmapCache and redraws the overlays once the queue is empty. onOverlayTap parses
 * the marker snippet as an index into users and avatarUrls, so both lists must stay in the order
 * memberModel returned. bitmapCache is accessed under its own lock and set to null in onDestroy,
 * which makes late download callbacks do nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.BubblesController;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.UserCacheHolder;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.tips.TipsManager;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserMapView extends BaseMapView implements DownloadListener {

    /**
     * Index-aligned with users; "" marks a user without a small photo.
     */
    List avatarUrls = null;
    /**
     * Every avatar URL queued during this activity's life, so a reload does not download the same
     * file again; onDownloadError removes failed ones so they are queued again.
     */
    private List loadedUrls = null;
    /**
     * URLs queued by the latest onResult; onDestroy cancels them.
     */
    private List pendingUrls = null;

    private Bitmap defaultIcon = null;
    /**
     * Maps a URL to its 30x30 scaled avatar.
     */
    private HashMap bitmapCache = null;

    MemberModel memberModel = null;

    List users = null;
    /**
     * Users from the latest result; users is set to the same list after the overlays are
     * refreshed.
     */
    List documentUsers = null;
    List bubbles = null;

    UserModel selectedUser;

    BalloonOverlayView bubbleView;

    private MaleforceRequest dataLoader = null;

    // /////////////////////////////////////////////////////////////////////////
    // Activity LifeCycle Methods
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map is only set up when redirectIfNotLoaded returns false.
        if (!redirectIfNotLoaded()) {
            memberModel = new MemberModel();
            memberModel.reset();

            bitmapCache = new HashMap();
            loadedUrls = new ArrayList();

            BaseView.setTabButtons(this, BaseView.nearMeTabs, 1);

            defaultIcon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.user_map_icon);
            // Without a GPS fix, a GPS request is made if location services are allowed; otherwise
            // the location prompt appears only while the app state is not loaded.
            if (!MaleforceModel.getModel().locationGPSKnown()) {
                if (MaleforceModel.getModel().getSettingsModel().getAllowLocationServices()) {
                    requestGpsLocation();
                } else if (!AppState.getInstance().isLoaded()) {
                    showLocationPrompt();
                }
            }

            showSubHeader(getString(R.string.find_guys_anywhere_world));
            TipsManager.getInstance().showTips(this, "MapTip", true);

            MaleforceView.trackPage("/UserMapView");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 28 is handled, opening the view whose id arrives in
        // the DESIRED_VIEW extra.
        if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                BaseView.openView(this, extras.getInt("DESIRED_VIEW"));
            }
        }
    }

    /**
     * Called when activity is about to be destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The in-flight bubbles request and the latest queued downloads are cancelled before the
        // bitmaps are recycled.
        if (dataLoader != null) {
            dataLoader.cancel();
        }

        if (pendingUrls != null) {
            FileObjectCache.getInstance().cancelAll(pendingUrls);
        }

        if (defaultIcon != null) {
            defaultIcon.recycle();
        }

        if (bitmapCache != null) {
            synchronized (bitmapCache) {
                Iterator i = bitmapCache.keySet().iterator();

                while (i.hasNext()) {
                    Bitmap bitmap = (Bitmap) bitmapCache.get((String) i.next());

                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }

        // Clearing the map makes any download callback that arrives later skip its work in
        // onComplete.
        bitmapCache = null;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Helper Methods
    // /////////////////////////////////////////////////////////////////////////

    @Override
    protected final boolean startLoading() {

        // The method returns true only when a request was actually sent.
        boolean requestOK = false;

        configureSwitchMode(false);
        setSwitchModeImage(isZoomedIn(), true);

        GeoPoint center = getMapView().getMapCenter();
        // Converts E6 coordinates to degrees: 52500000 becomes 52.5.
        float centerLat = (float) center.getLatitudeE6() / 1000000;
        float centerLon = (float) center.getLongitudeE6() / 1000000;

        // No request is sent for a longitude span of 0 or 360000000, which is 360 degrees in E6
        // units.
        if (getMapView().getLongitudeSpan() != 0
                && getMapView().getLongitudeSpan() != 360000000) {
            requestOK = true;

            super.startLoading();

            // For example, a latitude span of 450000 gives 450000 * 111 / 1000000 = 49.95, while
            // 5000 gives 0.555, which is raised to 1.
            float latSpan = (float) getMapView().getLatitudeSpan()
                    * (float) 111 / (float) 1000000;

            if (latSpan < 1) {
                latSpan = 1;
            }

            // With centre 52.5/13.4, zoom level 12 and span 49.95, the path is
            // "bubbles/52.5/13.4/11/49.95"; the zoom sent is one below the map's level.
            StringBuilder url = new StringBuilder("bubbles/");
            url.append(Float.toString(centerLat));
            url.append("/");
            url.append(Float.toString(centerLon));
            url.append("/");
            url.append(getMapView().getZoomLevel() - 1);
            url.append("/");
            url.append(latSpan);

            // The returned request is kept so onDestroy can cancel it; onResult clears it.
            dataLoader = RequestManager.getInstance().sendRequest(this, this, url.toString(),
                    new BubblesController(
                            memberModel));
        }
        return requestOK;

    }

    // /////////////////////////////////////////////////////////////////////////
    // Handlers
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public final void onResult(String result) {
        // Results arriving after the activity starts finishing are dropped.
        if (!isFinishing()) {
            avatarUrls = new ArrayList();
            pendingUrls = new ArrayList();

            dataLoader = null;
            memberModel.setDirty(false);

            documentUsers = memberModel.getUsers();
            Iterator i = documentUsers.iterator();

            while (i.hasNext()) {
                UserModel u = (UserModel) i.next();
                if (u.getPhotos().getSmall() != null
                        && u.getPhotos().getSmall().length() > 0) {
                    String photoUrl = memberModel.getPhotosPath()
                            + u.getPhotos().getSmall();
                    avatarUrls.add(photoUrl);

                    // A URL is queued only the first time it is seen, yet it is still added to
                    // avatarUrls so indexes stay aligned.
                    if (!loadedUrls.contains(photoUrl)) {
                        loadedUrls.add(photoUrl);
                        pendingUrls.add(photoUrl);
                    }
                } else {
                    avatarUrls.add("");
                }
            }

            String dmsg = "avatars size " + avatarUrls.size() + " global size " + loadedUrls.size() + " pendingUrls size " + pendingUrls.size();

            if (pendingUrls.size() > 0) {
                FileObjectCache.getInstance().enqueueAll(pendingUrls, this, false);
            }

            bubbles = memberModel.getBubbles();

            dmsg = "handleDocumentParsed() " + documentUsers.size();

            // Posts UpdateOverlaysTask to the UI thread to redraw the markers.
            updateOverlays();

            // From here, onOverlayTap and onLayoutReady read this result's list.
            users = documentUsers;

            super.onResult(result);

            runOnUiThread(new UserMapRefreshRunnable(this));
        }
    }

    @Override
    protected final void onLayoutReady() {
        if (isZoomedIn()) {
            UserCacheHolder.clear();
            UserCacheHolder.getInstance().setUsers(users);

            Bundle b = new Bundle();

            DataModel dataModel = new DataModel("user_model");
            dataModel.setAudioPath(memberModel.getAudioPath());
            dataModel.setVideoPath(memberModel.getVideoPath());
            dataModel.setPhotosPath(memberModel.getPhotosPath());
            dataModel.setVodStream(memberModel.getVodStream());

            String dmsg = "photos path " + memberModel.getPhotosPath();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                dataModel.write(baos);
            } catch (Exception e) {
                return;
            }
            b.putByteArray("DATA", baos.toByteArray());
            Intent i = new Intent(this, UserMapListView.class);
            i.putExtras(b);
            startActivity(i);
        } else {
            Toast.makeText(this, getString(R.string.please_zoom_in),
                    Toast.LENGTH_LONG).show();
        }

    }

    // /////////////////////////////////////////////////////////////////////////
    // Map Helpers
    // /////////////////////////////////////////////////////////////////////////

    private void updateOverlays() {
        runOnUiThread(new UpdateOverlaysTask(this));
    }

    @Override
    public final void onOverlayTap(OverlayItem item) {
        setLocationPending(true);

        // The marker snippet carries the user's index in users and avatarUrls.
        Integer selectedIndex = Integer.parseInt(item.getSnippet());

        if (selectedIndex.intValue() < users.size()) {
            selectedUser = (UserModel) users.get(selectedIndex.intValue());

            String uri;
            // A missing avatar entry falls back to "", which getAvatarBitmap answers with the
            // default icon unless "" itself has been cached.
            if (selectedIndex.intValue() < avatarUrls.size()) {
                uri = (String) avatarUrls.get(selectedIndex.intValue());
            } else {
                uri = "";
            }

            GeoPoint overlayPoint = item.getPoint();

            // A single balloon view is reused: it is added to the map on the first tap, and later
            // taps only move it with new layout params.
            boolean create = true;
            if (bubbleView != null) {
                create = false;
            } else {
                bubbleView = new BalloonOverlayView(getMapView().getContext());
            }

            bubbleView.setVisibility(View.GONE);

            List mapOverlays = getMapView().getOverlays();
            if (mapOverlays.size() > 1) {
                // MapMarkerOverlay.hide is called with the balloon once for each marker overlay
                // when the map has more than one overlay.
                for (Object mapObject : mapOverlays) {
                    if (mapObject instanceof MapMarkerOverlay) {
                        MapMarkerOverlay.hide(bubbleView);
                    }
                }
            }

            // update the bubble with new values
            bubbleView.setItem(item);
            bubbleView.setImage(getAvatarBitmap(uri));

            bubbleView.setOnClickListener(new UserProfileOpenListener(this,
                    selectedIndex));

            MapView.LayoutParams params = new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                    overlayPoint, MapView.LayoutParams.BOTTOM_CENTER);
            // MODE_MAP ties the balloon to the geographic point, bottom-centred, so it moves with
            // the map.
            params.mode = MapView.LayoutParams.MODE_MAP;
            bubbleView.setVisibility(View.VISIBLE);

            if (create) {
                getMapView().addView(bubbleView, params);
            } else {
                bubbleView.setLayoutParams(params);
            }
            getMapView().getController().animateTo(overlayPoint);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Data Loaders
    // /////////////////////////////////////////////////////////////////////////

    Bitmap getAvatarBitmap(String url) {
        // Returns the default icon until the avatar's download has completed and been scaled.
        synchronized (bitmapCache) {
            if (bitmapCache.containsKey(url)) {
                return (Bitmap) bitmapCache.get(url);
            } else {
                return defaultIcon;
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // DownloadListener
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public final void onComplete(String key) {
        // Does nothing once finishing or destroyed. The cache check and the insert each take the
        // lock, while loading and scaling happen outside it. The overlays are redrawn only when
        // the download queue is empty and no reload is running, so a batch of avatars causes a
        // single redraw.
        if (!isFinishing() && bitmapCache != null) {
            boolean cached;
            synchronized (bitmapCache) {
                cached = bitmapCache.containsKey(key);
            }
            if (!cached) {
                Bitmap originalBitmap = FileObjectCache.getInstance()
                        .loadBitmap(key);

                if (originalBitmap != null) {
                    Bitmap b = scaleToSquare(originalBitmap, 30, 30);
                    synchronized (bitmapCache) {
                        bitmapCache.put(key, b);
                    }
                }
            }

            if (FileObjectCache.getInstance().isQueueEmpty() && !isReloading()) {
                updateOverlays();
            }
        }
    }

    @Override
    public final void onProgress(String key, int percent) {
    }

    @Override
    public final void onDownloadError(String key, Exception ex) {
        // Forgetting the URL lets the next onResult queue the download again.
        if (loadedUrls != null) {
            if (loadedUrls.contains(key)) {
                loadedUrls.remove(key);
            }
        }
    }

    @Override
    public final void onError(String controller, Exception ex) {
        super.onError(controller, ex);
    }

    @Override
    public final void onMapMoved() {
        // Hides the map progress on the UI thread and clears the pending-location flag set by
        // onOverlayTap.
        runOnUiThread(new HideUserMapProgressRunnable(this));

        setLocationPending(false);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Activity events
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventProcessed = false;

        // Back while the balloon is visible is consumed and handled as a map move; any other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && bubbleView != null && bubbleView.getVisibility() == View.VISIBLE) {
            eventProcessed = true;
            onMapMoved();
        } else {
            eventProcessed = super.onKeyDown(keyCode, event);
        }

        return eventProcessed;
    }
}
