/*
 * Lists the users held in UserCacheHolder, nearest first or grouped by a chosen sort key, for the
 * map area described by a DataModel passed in the "DATA" extra. onCreate decodes that model, fills
 * sortKeys from the spinner positions and calls loadUsers, which sets each user's distance, sorts
 * or regroups the shared users list and rebuilds photoUrls before binding a fresh UserMapAdapter.
 * The adapter, the spinner listener and onItemClicked all read this activity's users list by
 * position, so users and photoUrls must keep the same order. avatarCache is shared with
 * getAvatarBitmap under the map's own lock and is recycled in onDestroy together with cancelling
 * pending photo downloads.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.UserCacheHolder;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class UserMapListView extends BaseListView {

    /**
     * One entry per shown user in the current order, with "" for users without a small photo, so
     * index j always matches users.get(j).
     */
    List<String> photoUrls = null;
    List<UserModel> users = null;
    /**
     * Index i holds the sort key for spinner position i, as filled by setupSortSpinner.
     */
    List sortKeys;

    DataModel dataModel = null;

    String sortMethod = null;

    private Spinner sortSpinner;
    private boolean initialLoadDone = false;

    Bitmap defaultAvatar = null;
    /**
     * Maps a photo URL to its Bitmap and is guarded by synchronizing on the map itself;
     * getAvatarBitmap reads it and onDestroy recycles every value.
     */
    HashMap avatarCache = null;

    UserMapAdapter listAdapter;

    // /////////////////////////////////////////////////////////////////////////
    // Activity LifeCycle Methods
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is only built when exitIfNeeded returns false.
        if (!exitIfNeeded()) {
            requestNoTitle();
            setContentView(R.layout.map_listview);

            avatarCache = new HashMap();
            defaultAvatar = BitmapFactory.decodeResource(getResources(),
                    R.drawable.default_avatar);

            sortKeys = new ArrayList();

            sortMethod = "distance";

            String locationName = resolveLocationName();

            // Falls back to the generic map header when reverse geocoding yields no name.
            if (locationName != null) {
                showSubHeader(getString(R.string.guys_near) + " " + locationName);
            } else {
                showSubHeader(getString(R.string.guys_on_map));
            }
            setActionButtons(-1, -1);

            setupSortSpinner();

            // Reads the list that UserMapView.onLayoutReady stored in the holder just before
            // starting this activity.
            users = UserCacheHolder.getInstance().getUsers();

            Bundle extras = getIntent().getExtras();
            // The bytes are the DataModel that UserMapView.onLayoutReady serialized; if decoding
            // fails, dataModel stays null and loadUsers below takes its finish branch as well.
            ByteArrayInputStream bais = new ByteArrayInputStream(extras.getByteArray("DATA"));
            try {
                dataModel = (DataModel) DocumentObject.read(bais);
            } catch (Exception e) {
                finish();
            }
            try {
                bais.close();
            } catch (Exception ignore) {
            }

            // The first load uses distance order, matching spinner position 0 and the default
            // sortMethod.
            loadUsers("distance");

            loadAd();

            MaleforceView.trackPage("/UserMapListView");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Called when activity is about to be destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending photo downloads are cancelled only once loadUsers has built the adapter.
        if (photoUrls != null && listAdapter != null) {
            FileObjectCache.getInstance().cancelAll(photoUrls);
        }

        if (defaultAvatar != null) {
            defaultAvatar.recycle();
        }

        if (avatarCache != null) {
            synchronized (avatarCache) {
                Iterator i = avatarCache.keySet().iterator();

                while (i.hasNext()) {
                    Bitmap bitmap = (Bitmap) avatarCache.get((String) i.next());

                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Helper Methods
    // /////////////////////////////////////////////////////////////////////////

    private void setupSortSpinner() {
        sortSpinner = (Spinner) findViewById(R.id.sort_spinner);

        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(this, R.array.sort, android.R.layout.simple_spinner_item);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setAdapter(sortAdapter);

        // Only positions 0 to 3 receive a key; a spinner with fewer entries yields a shorter
        // sortKeys list.
        for (int i = 0; i < sortSpinner.getCount(); i++) {
            switch (i) {
                case 0: {
                    sortKeys.add("distance");
                    break;
                }
                case 1: {
                    sortKeys.add("photos");
                    break;
                }
                case 2: {
                    sortKeys.add("online_mode");
                    break;
                }
                case 3: {
                    sortKeys.add("dc_status");
                    break;
                }
            }
        }

        sortSpinner.setOnItemSelectedListener(new UserMapItemSelectedListener(
                this));

    }

    /**
     * Recomputes distance, distance text, sort method and the has-photo flag on every user, sorts,
     * regroups for non-distance keys, then rebuilds photoUrls and binds a new adapter.
     */
    void loadUsers(String sortMethod) {
        if (dataModel != null) {
            photoUrls = new ArrayList();

            UserModel u;

            Iterator i = users.iterator();

            while (i.hasNext()) {
                u = (UserModel) i.next();
                float distanceToMe = distanceToUser(u);

                u.setDistanceToMe(distanceToMe);
                u.setDistanceToMeText(formatDistance(distanceToMe));
                // The sort method is stored on each user before the Collections.sort call below,
                // which orders by UserModel's natural ordering.
                u.setSortMethod(sortMethod);

                if (u.getPhotos().getSmall() != null && u.getPhotos().getSmall().length() > 0) {
                    u.setHasPhoto(true);
                } else {
                    u.setHasPhoto(false);
                }
            }

            Collections.sort(users);

            // For "photos", "online_mode" or "dc_status", partitionUsers replaces users with a
            // regrouped list.
            if (!sortMethod.equals("distance")) {
                partitionUsers(sortMethod);
            }

            // Photo URLs are built for at most 150 users: 400 users yield 150 URLs, 40 users yield
            // 40.
            int capacity = users.size();
            int cap = 150;

            if (capacity > cap) {
                capacity = cap;
            } else {
                cap = users.size();
            }

            for (int j = 0; j < capacity; j++) {
                if (((UserModel) users.get(j)).getPhotos().getSmall() != null
                        && ((UserModel) users.get(j)).getPhotos().getSmall().length() > 0) {
                    // A user's URL is the model's photos path followed by the small photo name.
                    photoUrls.add(dataModel.getPhotosPath()
                            + ((UserModel) users.get(j)).getPhotos().getSmall());
                } else {
                    photoUrls.add("");
                }
            }

            // A new adapter is created on every call, so each re-sort rebinds the list.
            listAdapter = new UserMapAdapter(this);
            bindAdapter(listAdapter);

            // animateListIn runs once per activity, not on every re-sort.
            if (!initialLoadDone) {
                initialLoadDone = true;
                animateListIn();
            }

            // With no users, the empty text is attached to the list and the sort spinner and its
            // label are hidden.
            if (users.size() == 0) {
                TextView emptyText = (TextView) findViewById(android.R.id.empty);

                emptyText.setText(R.string.no_users_this_location);
                getListView().setEmptyView(emptyText);

                sortSpinner.setVisibility(View.GONE);
                TextView sortText = (TextView) findViewById(R.id.sort_text);

                sortText.setVisibility(View.GONE);
            }

        } else {
            finish();
        }
    }

    /**
     * Splits users into a matching and a non-matching group, sorts each group on its own, then
     * puts the matching group first. "photos" matches users whose has-photo flag is set,
     * "online_mode" users whose online value is above 0, and "dc_status" users whose status equals
     * 3. For example, with "online_mode" and online values 2, null and 0, only the first user
     * lands in the leading group.
     */
    private void partitionUsers(String sortMethod) {
        boolean sortOnline = false;
        boolean sortPhotos = false;
        boolean sortDCStatus = false;

        List havePhoto = new ArrayList();
        List noPhoto = new ArrayList();

        if (sortMethod.equals("photos")) {
            sortPhotos = true;
        } else if (sortMethod.equals("online_mode")) {
            sortOnline = true;
        } else if (sortMethod.equals("dc_status")) {
            sortDCStatus = true;
        }

        Iterator i2 = users.iterator();

        while (i2.hasNext()) {
            UserModel u = (UserModel) i2.next();

            // Each user's sort method is reset to "distance" before the two groups are sorted with
            // the natural ordering.
            u.setSortMethod("distance");

            if (sortPhotos) {
                if (u.getHasPhoto()) {
                    havePhoto.add(u);
                } else {
                    noPhoto.add(u);
                }
            } else if (sortOnline) {
                if ((u.getOnline() != null && u.getOnline().intValue() > 0)) {
                    havePhoto.add(u);
                } else {
                    noPhoto.add(u);
                }
            } else if (sortDCStatus) {
                if (u.getDcStatus() != null && u.getDcStatus().intValue() == 3) {
                    havePhoto.add(u);
                } else {
                    noPhoto.add(u);
                }
            }
        }

        Collections.sort(havePhoto);
        Collections.sort(noPhoto);

        // users now points to a new list, so later calls to loadUsers start from this regrouped
        // order instead of the list obtained in onCreate.
        users = new ArrayList();

        i2 = havePhoto.iterator();

        while (i2.hasNext()) {
            users.add((UserModel) i2.next());
        }

        i2 = noPhoto.iterator();

        while (i2.hasNext()) {
            users.add((UserModel) i2.next());
        }
    }

    private String resolveLocationName() {
        String name = null;

        String lat = MaleforceModel.getModel().getMapLatitude();
        String lon = MaleforceModel.getModel().getMapLongitude();

        if (MaleforceModel.getModel().locationMapKnown()) {
            try {
                Geocoder g = new Geocoder(this, Locale.getDefault());
                List addresses = g.getFromLocation(Double.parseDouble(lat),
                        Double.parseDouble(lon), 1);

                if (addresses != null && addresses.size() > 0) {
                    Address a = (Address) addresses.get(0);
                    if (a.getSubAdminArea() != null) {
                        name = a.getSubAdminArea();
                    } else if (a.getAddressLine(0) != null) {
                        name = a.getAddressLine(0);
                    } else if (a.getLocality() != null) {
                        name = a.getLocality();
                    } else if (a.getAddressLine(1) != null) {
                        name = a.getAddressLine(1);
                    } else if (a.getAddressLine(2) != null) {
                        name = a.getAddressLine(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    // Returns the cached avatar for the url, or the default avatar.
    Bitmap getAvatarBitmap(String url) {
        synchronized (avatarCache) {
            if (avatarCache.containsKey(url)) {
                return (Bitmap) avatarCache.get(url);
            } else {
                return defaultAvatar;
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // List Events
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public final void onItemClicked(int position) {
        // Out-of-range positions are ignored; the dataModel is passed along with the user to the
        // profile screen.
        if (position < users.size()) {
            openMemberProfile((UserModel) users.get(position), dataModel);
        }
    }
}
