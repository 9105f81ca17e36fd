/*
 * Base map screen for the app. On create it either sends the user back to the activity whose
 * static ready flag is unset, or lays out the map, action buttons and a marker overlay and builds
 * a LocationFinder that reports to this class's LocationCallback methods. Location requests go
 * through requestLocation: it asks for permission, checks that a provider is enabled and shows a
 * progress dialog, which dismissProgress closes when a fix arrives or the request fails. While the
 * screen is resumed, a background detector thread checks the map every 3 seconds. When the zoom or
 * centre has changed enough, it posts a check to the UI thread, unless reloading or
 * locationPending holds it back. Subclasses fill in empty hooks such as onMapMoved,
 * onLocationFailed and onOverlayTap.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.maleforce.controller.CountryCoordinates;
import com.sellalin.maleforce.controller.LocationCallback;
import com.sellalin.maleforce.controller.LocationFinder;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.AutoCompleteModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class BaseMapView extends MapActivity implements ResultListener,
        LocationCallback {

    /**
     * Created in onCreate, so it stays null when onCreate returns early through the redirect;
     * onDestroy checks for that.
     */
    protected LocationFinder locationController = null;
    MapView mapView = null;
    /**
     * Last zoom level the detector accepted. It is -1 until the first accepted pass, and
     * isZoomedIn reads this stored value rather than the live map zoom.
     */
    int zoomLevel = -1;
    /**
     * Last accepted map centre in microdegrees (degrees times 1,000,000), set at the same time as
     * zoomLevel.
     */
    int latitudeE6 = -1;
    int longitudeE6 = -1;
    /**
     * Identity token for the detector loop. The thread keeps polling only while this field still
     * refers to it, so setting it to null or to a new thread ends the old loop after its current
     * sleep. It is volatile so the polling thread sees writes made on the UI thread.
     */
    volatile Thread detectorThread = null;
    /**
     * True while a reload runs. The detector posts no further checks until onResult or onError
     * clears it.
     */
    boolean reloading = false;
    private Drawable placeholderDrawable = null;
    private ProgressDialog progressDialog = null;
    /**
     * 16 KB decode scratch buffer, allocated by loadBitmap on first use and reused on later calls.
     */
    private byte[] tempStorage = null;
    /**
     * Back-key presses go to BaseView only while this is true.
     */
    private boolean keyHandlingEnabled = false;
    /**
     * While true, the detector neither records nor posts a move, and a drag release calls
     * onMapMoved.
     */
    boolean locationPending = false;
    /**
     * Centre of the last accepted map position. The detector treats a latitude or longitude of
     * exactly 0.0 as having no position yet.
     */
    Location lastLocation;
    private boolean switchModeVisible = false;
    private MapMarkerOverlay locationOverlay;
    /**
     * Event time of the last ACTION_DOWN, compared with ACTION_UP to tell a drag from a tap.
     */
    private long lastTouchTime = 0;

    /**
     * Called before a reload starts, so the detector stops posting checks until onResult or
     * onError resets the flag.
     */
    void markReloading() {
        reloading = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handle the case where map is started without maleforce view first
        if (redirectIfNotLoaded()) {
            // Returns before setContentView, so a redirected activity creates no views, overlay or
            // location controller.
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.map);

        // The right slot gets -1, so only the left (locate) and middle (search) buttons are set up
        // here.
        this.setActionButtons(R.drawable.icon_action_gpslocate, R.drawable.icon_action_search, -1);

        // Starts at latitude and longitude 0.0, which the detector reads as no previous position,
        // so its first pass counts as a move.
        lastLocation = new Location("");

        // Configure the map
        mapView = (MapView) findViewById(R.id.map);
        mapView.setBuiltInZoomControls(true);

        locationController = new LocationFinder(this, this);

        placeholderDrawable = getResources().getDrawable(R.drawable.empty);
        locationOverlay = new MapMarkerOverlay(placeholderDrawable, this);
        locationOverlay.refresh();
        mapView.getOverlays().add(locationOverlay);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids 8 and 3 match the onOptionsItemSelected cases that finish this screen and open
        // settings.
        menu.add(0, 8, 0, getResources().getString(R.string.menu_home)).setIcon(R.drawable.ic_menu_home);

        menu.add(0, 3, 0, getString(R.string.settings)).setIcon(
                android.R.drawable.ic_menu_preferences);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // If the user is logged in, view 14 opens directly. Otherwise the login screen starts
            // with request code 28 and DESIRED_VIEW 14, and onActivityResult reads that value back
            // to open the view after a successful login.
            case 1:
                if (BaseView.isLoggedIn()) {
                    BaseView.openViewOrLogin(this, 14, 0);

                } else {
                    // not logged in so show login screen
                    Intent loginIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("DESIRED_VIEW", 14);
                    loginIntent.putExtras(bundle);
                    
                    loginIntent.setClassName(getPackageName(), getPackageName()+".LoginView");
                    startActivityForResult(loginIntent, 28);
                }
                break;
            case 2:
                openActivity(InfoView.class);
                break;
            case 3:
                openActivity(SettingsViewNative.class);
                break;
            case 8:
                finish();
                break;
            case 9:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                startActivity(Intent.createChooser(i, getString(R.string.share_by)));
            default:
                return false;

        }

        return true;
    }

    /**
     * Passing false only makes the layout unclickable. The layout keeps whatever visibility it
     * already had, and the flag records the choice.
     */
    protected final void configureSwitchMode(boolean visible) {

        LinearLayout layout = (LinearLayout) findViewById(R.id.switch_mode_button);
        if (visible) {
            switchModeVisible = true;
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new BaseMapClickListener(this));
        } else {
            switchModeVisible = false;
            layout.setClickable(false);
        }
    }

    /**
     * Set the image shown in the switch map/list button. dark means use the
     * dark-colored image, otherwise highlighted selects the active image.
     */
    protected final void setSwitchModeImage(boolean highlighted, boolean dark) {
        ImageView img = (ImageView) findViewById(R.id.switch_mode_image);

        // dark takes priority: when it is true, highlighted is ignored.
        if (dark) {
            img.setImageResource(R.drawable.map_list_dark);
        } else {
            if (highlighted) {
                img.setImageResource(R.drawable.map_list_active);
            } else {
                img.setImageResource(R.drawable.map_list);
            }
        }
    }

    protected void onLayoutReady() {
    }

    /**
     * Each argument is a drawable resource id, or -1 to leave that slot untouched. The left,
     * middle and right slots get the secondary, tertiary and primary click listeners. The null
     * checks let layouts without a holder or an image still call this.
     */
    public final void setActionButtons(int leftButton, int middleButton, int rightButton) {

        RelativeLayout holder1 = (RelativeLayout) findViewById(R.id.action_1_holder);
        RelativeLayout holder2 = (RelativeLayout) findViewById(R.id.action_2_holder);
        RelativeLayout holder3 = (RelativeLayout) findViewById(R.id.action_3_holder);

        if (leftButton != -1) {
            ImageView imgView = (ImageView) findViewById(R.id.action_image_1);
            if (imgView != null) {
                imgView.setImageResource(leftButton);
            }
            if (holder1 != null) {
                holder1.setVisibility(ImageView.VISIBLE);
                holder1.setOnClickListener(new BaseMapSecondaryClickListener(this));

            }
        }

        if (middleButton != -1) {
            ImageView imgView = (ImageView) findViewById(R.id.action_image_2);
            if (imgView != null) {
                imgView.setImageResource(middleButton);
            }
            if (holder2 != null) {
                holder2.setVisibility(ImageView.VISIBLE);
                holder2.setOnClickListener(new BaseMapTertiaryClickListener(this));
            }
        }

        if (rightButton != -1) {
            ImageView imgView = (ImageView) findViewById(R.id.action_image_3);
            if (imgView != null) {
                imgView.setImageResource(rightButton);
            }
            if (holder3 != null) {
                holder3.setVisibility(ImageView.VISIBLE);
                holder3.setOnClickListener(new BaseMapPrimaryClickListener(this));
            }
        }

        // The header logo gets the back listener whatever buttons were passed.
        ImageView logo = (ImageView) findViewById(R.id.header_logo);
        if (logo != null) {
            logo.setOnClickListener(new BaseMapBackClickListener(this));
        }

    }

    protected void requestLocation() {
        // A request already in progress keeps running, so a second progress dialog is not opened.
        if (locationController.isUpdating()) {
            // currently updating so exit
            return;
        }
        // The stored setting decides whether to go straight to GPS or to show the
        // allow/don't-allow prompt first.
        if (MaleforceModel.getModel().getSettingsModel().getAllowLocationServices()) {
            requestGpsLocation();
        } else {
            // location services not allowed yet so ask the user first
            showLocationPrompt();
        }
    }

    protected void searchNearby() {
        searchLocations();
    }

    protected void onLocationReady() {
    }

    private void openActivity(Class type) {
        Intent intent = new Intent(this, type);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = event.getEventTime();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Example: DOWN at 1000 ms and UP at 1250 ms gives 1250 - 200 = 1050 > 1000. That
            // counts as a drag, so onMapMoved runs if a location is pending. An UP at 1150 ms
            // gives 950 and is treated as a tap.
            if (event.getEventTime() - 200 > lastTouchTime) {
                if (locationPending) {
                    onMapMoved();
                }
            }
        }

        // The event is passed on in every case, so the map still handles it.
        return super.dispatchTouchEvent(event);
    }

    public void onMapMoved() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the token makes the detector loop exit after its current sleep.
        detectorThread = null;
        if (locationController.isUpdating()) {
            locationController.stopUpdates();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause clears the field, so each resume starts a fresh detector. A thread still
        // sleeping from an earlier session sees the new token and exits.
        if (detectorThread == null) {
            Runnable task = new BaseMapRefreshTask(this);
            detectorThread = new Thread(task);
            detectorThread.setName("BaseMapView.ChangeLocationDetector");
            detectorThread.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate redirected before the controller was created.
        if (locationController != null) {
            locationController.stopUpdates();
        }
        dismissProgress();
        // clean-up refresh thread
        detectorThread = null;
    }

    /**
     * Ends the detector loop the same way onPause does, but leaves location updates running.
     */
    public final void stopDetector() {
    	detectorThread = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 28 is the login started from the menu. Its extras carry the id of the view
        // to open once login succeeds.
        if (requestCode == 28 && resultCode == Activity.RESULT_OK) {
            // we returned from login
            int returnTo = data.getExtras().getInt("DESIRED_VIEW");
            BaseView.openViewOrLogin(this, returnTo, 0);

        } else if (requestCode == 0 && resultCode == 0) {

            // For request code 0 with result code 0, the allowed providers are read again. Any
            // non-null value retries requestGpsLocation, which shows the disabled-services dialog
            // again if the value is empty.
            String allowedProvider = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (allowedProvider != null) {
                // call requestGpsLocation again so new provider can be used
                requestGpsLocation();
            } else {
                // ignore this and just call location failed
                onLocationFailed();
            }

        }
    }

    protected void onLocationFailed() {
        // default implementation does nothing
    }

    protected final void showSubHeader(String location) {
        LinearLayout subHeader = (LinearLayout) findViewById(R.id.sub_header_bar);
        subHeader.setVisibility(LinearLayout.VISIBLE);
        TextView locDetails = (TextView) findViewById(R.id.sub_header_text);
        locDetails.setText(location);
    }

    /**
     * Previously entered locations are offered only when the auto-complete model has some;
     * otherwise null is passed, together with whether the last search was national.
     */
    public final void searchLocations() {

        // check auto-complete model for previously entered locations
        AutoCompleteModel autoModel = BaseView.loadAutoComplete(this);
        List entered = null;
        if (autoModel.hasLocations()) {
            entered = autoModel.getLocationsEntered();
        }

        BaseMapLocationSearchAdapter dialog = new BaseMapLocationSearchAdapter(this, this, entered,
                autoModel.isLastSearchNational());
        dialog.showDialog();

    }

    public void onMessage(String message, String details) {
        // do nothing
    }

    protected final void setLocationPending(boolean pending) {
        locationPending = pending;
    }

    /**
     * Runs on the detector thread until it is replaced or stopped. Every 3
     * seconds checks whether the zoom level changed or the map center moved
     * far enough away from the last location and if so triggers a reload.
     */
    void detectLocationChanges() {
        // Reads the token once. The loop compares it with the field on every pass.
        Thread thread = detectorThread;
        while (thread == detectorThread) {
            GeoPoint mapCenter = mapView.getMapCenter();
            // Converts microdegrees to degrees, e.g. 51500000 becomes 51.5.
            double latitude = mapCenter.getLatitudeE6() / 1E6;
            double longitude = mapCenter.getLongitudeE6() / 1E6;

            // Compares with the stored zoom. Map zoom levels are positive, so the initial -1 makes
            // the first pass count as a zoom change.
            boolean zoomChanged = zoomLevel != mapView.getZoomLevel();
            if (zoomChanged) {
                // A zoom change cancels any pending location and calls onMapMoved, even when
                // reloading blocks the post below.
                locationPending = false;
                onMapMoved();
            }

            boolean moved;
            if (zoomChanged) {
                moved = true;
            } else if (lastLocation.getLatitude() != 0.0 && lastLocation.getLongitude() != 0.0) {
                // The map centre is written to the shared model on every pass that has a previous
                // position, whether or not it counts as moved.
                MaleforceModel.getModel().setMapLatitude(String.valueOf(latitude));
                MaleforceModel.getModel().setMapLongitude(String.valueOf(longitude));
                Location center = new Location("");
                center.setLatitude(latitude);
                center.setLongitude(longitude);
                float distance = lastLocation.distanceTo(center);
                // latitude span converted to metres (about 111 km per degree)
                float threshold = mapView.getLatitudeSpan() * 111.0F / 1E6F * 1000.0F;
                // Uses the stored zoom, not the live one. Example: a span of 20000 microdegrees
                // gives 20000 * 111 / 1000000 * 1000 = 2220 m, halved to 1110 m below zoom 15. The
                // map counts as moved only if the centre is farther than that from lastLocation.
                if (zoomLevel < 15) {
                    threshold /= 2.0F;
                }
                moved = distance > threshold;
            } else {
                // With no previous position, every pass counts as a move.
                moved = true;
            }

            // While reloading or a location is pending, nothing is stored. The same move is then
            // seen again on later passes and posted once both flags are clear.
            if (moved && !reloading && !locationPending) {
                longitudeE6 = mapCenter.getLongitudeE6();
                latitudeE6 = mapCenter.getLatitudeE6();
                zoomLevel = mapView.getZoomLevel();
                lastLocation.setLatitude(latitudeE6 / 1E6);
                lastLocation.setLongitude(longitudeE6 / 1E6);
                // The stored position is updated first, then the check is posted to the UI thread,
                // because this loop runs off it.
                runOnUiThread(new BaseMapCheckRunnable(this));
            }

            try {
                // Interrupts are ignored; only the token check ends the loop.
                Thread.sleep(3000L);
            } catch (InterruptedException exc) {
            }
        }
    }

    @Override
    public void onResult(String resultId) {
        // Clearing reloading lets the detector post checks again, and the busy icon is hidden
        // through the UI thread. onError does the same.
        reloading = false;
        setProgressVisible(false);
    }

    protected final boolean isReloading() {
        return reloading;
    }

    @Override
    public void onError(String resultId, Exception e) {
        reloading = false;
        setProgressVisible(false);
    }

    protected final void setProgressVisible(boolean visible) {
        // Posted to the UI thread, so it can be called from the detector or from request
        // callbacks.
        runOnUiThread(new BusyIconRunnable(this, visible));
    }

    /**
     * Shows the busy indicator. Sub-classes may override this.
     */
    protected boolean startLoading() {
        setProgressVisible(true);
        return true;
    }

    protected boolean isRouteDisplayed() {
        // Required by MapActivity. This base class reports that no route is displayed.
        return false;
    }

    public final boolean isZoomedIn() {
        // checks whether the map is zoomed in far enough for the app to
        // consider it zoomed in

        if (zoomLevel >= 16) {
            return true;
        }
        return false;
    }

    protected final void showLocationPrompt() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getResources().getText(R.string.use_current_location));
        // The first button is the don't-allow choice and the second is allow, each with its own
        // listener.
        dialog.setButton(getResources().getText(R.string.dont_allow),
                new BaseMapLocationDeniedClickListener(this));

        dialog.setButton2(getResources().getText(R.string.allow),
                new BaseMapEnableLocationListener(this));

        dialog.show();

    }

    protected final void requestGpsLocation() {
        // make sure a location provider is enabled, prompt user to enable it if not
        String allowedProvider = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // A null or empty provider list means no provider is enabled.
        if (allowedProvider != null && allowedProvider.length() > 0) {
            // at least one location provider is enabled so proceed
            // Kept in a field so dismissProgress can close it when a fix arrives or starting
            // updates fails.
            progressDialog = ProgressDialog.show(this, null, getResources().getText(
                    R.string.getting_location), true, true, new BaseMapCancelListener(this));

            try {

                this.locationController.startUpdates();

            } catch (IllegalArgumentException argExc) {
                // starting the updates failed so dismiss the progress and report it
                dismissProgress();
                Toast.makeText(this, getString(R.string.location_failed),
                        Toast.LENGTH_LONG).show();
                onLocationFailed();
                return;
            }

        } else {
            // no location providers are enabled so prompt user to enable it
            // first

            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(getResources().getText(R.string.location_services_disabled));
            // The dialog's only button is wired to BaseMapLocationSettingsListener.
            dialog.setButton(getResources().getText(R.string.location_settings),
                    new BaseMapLocationSettingsListener(this));

            dialog.show();

        }
    }

    protected final void centerOnCountry() {

        MapController controller = mapView.getController();

        // determine user country by the SIM data. If not available then check
        // network data, then check phone locale.

        String countryCode = "";

        // Each source is used only if it returns a non-empty value, and the result is upper-cased,
        // e.g. "gb" becomes "GB". If all three are empty, the code stays empty.
        TelephonyManager telMan = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = telMan.getSimCountryIso();
        if (simCountry != null && simCountry.length() > 0) {
            countryCode = simCountry.toUpperCase();
        } else {
            // try using network country as a backup
            String networkCountry = telMan.getNetworkCountryIso();
            if (networkCountry != null && networkCountry.length() > 0) {
                countryCode = networkCountry.toUpperCase();
            } else {
                // finally try using the phones locale
                String localeCountry = getResources().getConfiguration().locale.getCountry();
                if (localeCountry != null && localeCountry.length() > 0) {
                    countryCode = localeCountry.toUpperCase();
                }
            }
        }

        // The first two entries are used as latitude and longitude in microdegrees. The map then
        // animates there at zoom 11.
        List<Integer> coordinates = CountryCoordinates.getCountryCoordinates(countryCode);
        GeoPoint point = new GeoPoint(coordinates.get(0), coordinates.get(1));
        controller.animateTo(point);
        controller.setZoom(11);
        mapView.invalidate();

    }

    @Override
    public void onLocationUpdate(Location location, boolean changed) {
        // stop the updates once a changed location is received
        if (changed) {
            // Updates keep running while changed is false. The progress dialog is closed in both
            // cases.
            locationController.stopUpdates();
        }
        dismissProgress();

        MaleforceModel.getModel().setGPSLatitude(Double.toString(location.getLatitude()));
        MaleforceModel.getModel().setGPSLongitude(Double.toString(location.getLongitude()));
        // Degrees to microdegrees, truncated: 51.5 becomes 51500000.
        GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6));
        MapController controller = mapView.getController();
        controller.animateTo(point);
        controller.setZoom(17);
        mapView.invalidate();

        // The profile update needs all three: a logged-in session, a changed location and the
        // auto-location setting.
        if (SessionManager.getInstance().isLoggedIn() && changed && MaleforceModel.getModel().getSettingsModel().getAutoLocation()) {
            // automatically set profile location to new location
            MaleforceModel model = MaleforceModel.getModel();
            // Reads back the strings just stored, so the profile gets exactly the model's text.
            String lat = model.getGPSLatitude();
            String lng = model.getGPSLongitude();
            SessionManager.getInstance().getUserModel().setLatitude(lat);
            SessionManager.getInstance().getUserModel().setLongitude(lng);
            try {
                // post the new location to the profile
                String locationUrl = "edit_profile/location/" + lat + "/" + lng;
                // The path carries the coordinates as decimal strings, e.g.
                // edit_profile/location/51.5/-0.12.
                MaleforceRequest.create(this)
                        .setUrl(locationUrl).setProgressMessageId(R.string.updating)
                        .setErrorDialogId(R.string.error_updating)
                        .setUiCallbackId(R.string.updated).execute();
            } catch (Exception exc) {
                // ignore any errors in this silent attempt to update
            }
        }
    }

    @Override
    public final void onLocation(Location location) {

        // The map is centred on every fix, even one too old to be stored.
        GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6));
        MapController controller = mapView.getController();
        controller.animateTo(point);
        controller.setZoom(17);
        mapView.invalidate();

        long age = System.currentTimeMillis() - location.getTime();
        // Example: a fix 40 minutes old has an age of 2,400,000 ms, which is not below 1,800,000.
        // The map moves, but the dialog stays open and the model keeps its old coordinates.
        if (age < (30 * 60 * 1000)) {
            // less than 30 minutes old
            // only accept the location if it is recent, an older one is
            // likely a cached location
            dismissProgress();
            MaleforceModel.getModel().setGPSLatitude(Double.toString(location.getLatitude()));
            MaleforceModel.getModel().setGPSLongitude(Double.toString(location.getLongitude()));
        }
    }

    /**
     * Works when no dialog is showing. The field is always cleared, so a second call does nothing.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void onOverlayTap(OverlayItem item) {
        // no default behaviour - but sub-classes can override this to add
        // specific behaviour for tapping a map overlay
    }

    public final MapMarkerOverlay getLocationOverlay() {
        return locationOverlay;
    }

    public final MapView getMapView() {
        return mapView;
    }

    /**
     * Load an image for use in the pins - from resource but scaled to pin size,
     * then returned as a bitmap
     * 
     * @param resourceId
     */
    protected final Bitmap loadBitmap(int resourceId) {

        // Edge length, in pixels, of the square pin bitmap.
        final int reqSize = 25;
        int w;
        int h;
        int inSampleSize = 1;

        byte[] data = tempStorage;

        if (data == null) {
            data = tempStorage = new byte[16384];
        }

        BitmapFactory.Options options;
        Bitmap bitmap;

        // read the bounds only
        options = new BitmapFactory.Options();
        options.inTempStorage = data;
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(this.getResources(), resourceId, options);

        h = options.outHeight;
        w = options.outWidth;

        // Halves both sides while both exceed 25, doubling the sample size each time. Example:
        // 100x80 goes to 50x40 (sample 2), then 25x20 (sample 4), and stops because 20 is not
        // above 25.
        while ((h > reqSize) && (w > reqSize)) {
            h >>= 1;
            w >>= 1;
            inSampleSize <<= 1;
        }

        // Actually decode the whole frame
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.outWidth = w;
        options.outHeight = h;

        bitmap = BitmapFactory.decodeResource(this.getResources(), resourceId, options);
        // The sampled bitmap is then centre-cropped and scaled to exactly 25x25.
        bitmap = scaleToSquare(bitmap, reqSize, reqSize);

        return bitmap;
    }

    protected static Bitmap scaleToSquare(Bitmap bitmap, int newWidth, int newHeight) {

        final Bitmap scaledBitmap;
        if (bitmap == null) {
            // A null input gives a null result.
            scaledBitmap = null;

        } else {

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            int xo = 0;
            int yo = 0;
            int workingDimen;

            // crop the centre square of the image
            if (originalWidth > originalHeight) {
                // Example: 30x20 gives xo = 5 and a 20-pixel square from x 5 to 25. Square or tall
                // images are cropped vertically instead.
                xo = (originalWidth - originalHeight) >> 1;
                workingDimen = originalHeight;
            } else {
                yo = (originalHeight - originalWidth) >> 1;
                workingDimen = originalWidth;
            }

            // The scale maps the square's side to the requested size, e.g. 25 / 20 = 1.25, with
            // filtering on.
            float scaleWidth = ((float) newWidth) / workingDimen;
            float scaleHeight = ((float) newHeight) / workingDimen;

            final Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            scaledBitmap = Bitmap.createBitmap(bitmap, xo, yo, workingDimen, workingDimen, matrix,
                    true);

        }

        return scaledBitmap;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to BaseView first only when keyHandlingEnabled is set; otherwise default
        // handling runs.
        if (keyHandlingEnabled) {
            if (BaseView.onBackKeyPressed(this, keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    protected final boolean redirectIfNotLoaded() {
        boolean notLoaded;

        // When the static ready flag is false, that view is started with NEW_TASK and CLEAR_TOP
        // and this activity finishes. Returning true tells onCreate to stop.
        if (!MaleforceView.activityReady) { // not loaded so go back to first

            Intent loadIntent = new Intent(this, MaleforceView.class);
            loadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(loadIntent);
            finish();
            notLoaded = true;

        } else {
            notLoaded = false;
        }

        return notLoaded;
    }

}
