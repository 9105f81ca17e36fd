package com.sellalin.maleforce.v2.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.sellalin.maleforce.model.BubbleModel;
import com.sellalin.maleforce.model.UserModel;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * Rebuilds the user map's markers: one per loaded user, showing his avatar, then one per bubble with its
 * count. Run on the UI thread.
 */
final class UpdateOverlaysTask implements Runnable {
    private UserMapView view;

    UpdateOverlaysTask(UserMapView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.getLocationOverlay().clearItems();

        // The snippet is the user's index into users and avatarUrls, which onOverlayTap parses back.
        for (int i = 0; i < view.documentUsers.size(); i++) {
            UserModel user = (UserModel) view.documentUsers.get(i);
            if (user.getLatitude() == null || user.getLongitude() == null) {
                continue;
            }
            OverlayItem item = new OverlayItem(point(user.getLatitude(), user.getLongitude()),
                    user.getProfileName(), Integer.toString(i));
            String url = i < view.avatarUrls.size() ? (String) view.avatarUrls.get(i) : "";
            Drawable[] layers = { view.getResources().getDrawable(R.drawable.map_button),
                    new BitmapDrawable(view.getResources(), view.getAvatarBitmap(url)) };
            item.setMarker(new LayerDrawable(layers));
            view.getLocationOverlay().addItem(item);
        }

        // Bubble indices follow the users', so a tap on a bubble opens no profile.
        for (int i = 0; i < view.bubbles.size(); i++) {
            BubbleModel bubble = (BubbleModel) view.bubbles.get(i);
            OverlayItem item = new OverlayItem(point(bubble.getLatitude(), bubble.getLongitude()), "Bubble",
                    Integer.toString(i + view.documentUsers.size()));
            Drawable icon = view.getResources().getDrawable(
                    bubble.getNumber().intValue() > 99 ? R.drawable.bubble_large : R.drawable.bubble_small);
            Drawable[] layers = { icon, new TextDrawable(bubble.getNumber().toString(), icon) };
            item.setMarker(new LayerDrawable(layers));
            view.getLocationOverlay().addItem(item);
        }

        view.getMapView().invalidate();
    }

    // Degrees to microdegrees, truncated toward zero.
    private static GeoPoint point(String latitude, String longitude) {
        return new GeoPoint((int) (Double.parseDouble(latitude) * 1E6), (int) (Double.parseDouble(longitude) * 1E6));
    }
}
