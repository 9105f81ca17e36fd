/*
 * Supplies one row per hotlist user to a list, reading the user list straight from the owning
 * HotlistView. Each row shows a cached avatar, online and call-status icons, a premium badge and
 * the profile name. The avatar lookup uses a cache key built from the photos path and the user's
 * small photo name. Since rows are recycled, every icon is set or cleared on every call.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.maleforce.model.UserModel;

final class HotlistRowAdapter extends ArrayAdapter {

    /**
     * The Hotlist View calling the Hotlist Row.
     */
    private HotlistView hotlistView;

    /**
     * Create the Hotlist Row Adapter.
     * 
     * @param view
     *            The Hotlist View.
     */
    HotlistRowAdapter(HotlistView view) {
        super(view, R.layout.hotlist_row, view.hotlistUsers);
        hotlistView = view;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (row == null) {
            LayoutInflater inflater = hotlistView.getLayoutInflater();
            row = inflater.inflate(R.layout.hotlist_row, parent, false);
        }
        UserModel currentUser = (UserModel) (hotlistView.hotlistUsers.get(position));
        StringBuilder sb = new StringBuilder();

        // The cache key is the hashCode of the photos path joined with the small photo name, so it
        // matches only the key used when that bitmap was cached.
        sb.append(hotlistView.hotlistModel.getPhotosPath()).append(currentUser.getPhotos().getSmall());
        ImageView avatar = (ImageView) row.findViewById(R.id.avatar);
        Bitmap avatarPhoto = hotlistView.getCachedBitmap(sb.toString().hashCode());
        avatar.setImageBitmap(avatarPhoto);

        ImageView onlineIcon = ((ImageView) row.findViewById(R.id.online));
        // A null or zero online value counts as offline, so any positive value shows the online
        // icon.
        if ((currentUser.getOnline() != null) && (currentUser.getOnline() > 0)) {
            onlineIcon.setImageResource(R.drawable.online_icon);
        } else {
            onlineIcon.setImageResource(R.drawable.offline_icon);
        }

        ImageView isTakingCallsIcon = (ImageView) row.findViewById(R.id.taking_calls_icon);
        // Status 3 shows the taking-calls icon and 2 the voicemail icon. Any other status, or a
        // user without a direct connect number, clears the icon so a recycled row keeps no old
        // one.
        if (currentUser.hasDirectConnectNo() && (currentUser.getDcStatus() != null)) {
            if (currentUser.getDcStatus() == 3) {
                isTakingCallsIcon.setImageResource(R.drawable.taking_calls_icon);
            } else if (currentUser.getDcStatus() == 2) {
                isTakingCallsIcon.setImageResource(R.drawable.voicemail_icon);
            } else {
                isTakingCallsIcon.setImageBitmap(null);
            }
        } else {
            isTakingCallsIcon.setImageBitmap(null);
        }
        ImageView premiumIndicator = (ImageView) row.findViewById(R.id.premium);
        // The badge is hidden with GONE rather than left showing, because the row may be recycled
        // from a premium user.
        if (currentUser.isPremium()) {
            premiumIndicator.setVisibility(View.VISIBLE);
        } else {
            premiumIndicator.setVisibility(View.GONE);
        }

        TextView userNameText = ((TextView) row.findViewById(R.id.profile_name));
        userNameText.setText(currentUser.getProfileName());

        return row;
    }

    @Override
    public int getCount() {
        // The count is read from the view's list on each call, so a null list yields an empty list
        // view instead of a failure.
        return hotlistView.hotlistUsers != null ? hotlistView.hotlistUsers.size() : 0;
    }
}
