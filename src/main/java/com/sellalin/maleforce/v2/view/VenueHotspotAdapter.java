/*
 * Builds rows for the hotspot screen's venue list. It reuses recycled row views and fills each row
 * with the venue's check-in count, name, category and town text, and category icon, and it hides
 * the rating row. The base adapter is given the screen's venues list, and getCount follows that
 * list. getView, however, reads each row from venuesModel's venues, so both lists must have the
 * same size and order.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.VenueModel;

final class VenueHotspotAdapter extends ArrayAdapter {

    private PlacesHotspotView hotspotView;

    VenueHotspotAdapter(PlacesHotspotView view) {
        super(view, R.layout.venue_hotspot_row, view.venues);
        hotspotView = view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Reuses a recycled row when one is given; otherwise it inflates a new row without
        // attaching it, since the list attaches rows itself.
        if (view == null) {
            // inflate a new row view
            view = this.hotspotView.getLayoutInflater().inflate(R.layout.venue_hotspot_row, parent, false);
        }
        VenueModel venue = (VenueModel) this.hotspotView.venuesModel.getVenues().get(position);

        // set the check ins count
        TextView checkins = (TextView) view.findViewById(R.id.venue_checkins_count);
        checkins.setText(venue.getUsers().toString());

        // set the venue name
        TextView name = (TextView) view.findViewById(R.id.venue_name);
        // A null name gives an empty label, so a recycled row never keeps the previous venue's
        // text.
        if (venue.getName() != null) {
            name.setText(venue.getVenueName());
        } else {
            name.setText("");
        }

        TextView location = (TextView) view.findViewById(R.id.venue_location);
        // set the category name
        String category = this.hotspotView.getResources().getString(venue.getVenueCategoryResource());
        // ", " is added only when both category and town are non-empty: "Bar" and "Soho" give
        // "Bar, Soho", while an empty category with "Soho" gives just "Soho".
        if (category.length() > 0 && venue.getTown() != null && venue.getTown().length() > 0) {
            category = new StringBuilder(String.valueOf(category)).append(", ").toString();
        }
        // A null town leaves the category text alone, and an empty town adds nothing.
        if (venue.getTown() != null) {
            category = new StringBuilder(String.valueOf(category)).append(venue.getTown()).toString();
        }
        location.setText(category);

        // set the category icon
        ImageView icon = (ImageView) view.findViewById(R.id.venue_icon);
        icon.setImageResource(venue.getVenueCategoryIconResource());

        LinearLayout ratingLayout = (LinearLayout) view.findViewById(R.id.rating_layout);
        // GONE, so the rating row takes no space.
        ratingLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final int getCount() {
        // A null venues list counts as zero rows, so the list shows nothing instead of failing.
        return this.hotspotView.venues != null ? this.hotspotView.venues.size() : 0;
    }
}
