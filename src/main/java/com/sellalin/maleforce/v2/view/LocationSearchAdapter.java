/*
 * ArrayAdapter that lists the search dialog's locations, one search_location_row per
 * LocationModel, with the model's address in location_text. getView and getCount read the dialog's
 * locations field directly, so rows follow whatever list that field holds when the adapter is
 * asked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellalin.maleforce.model.LocationModel;

final class LocationSearchAdapter extends ArrayAdapter {
    private LocationSearchDialog locationSearch;

    LocationSearchAdapter(LocationSearchDialog owner) {
        super(((LocationSearchDialog) owner).activity, R.layout.search_location_row,
                owner.locations);

        this.locationSearch = owner;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as it is, and a new row is inflated only when convertView is
        // null.
        if (v == null) {
            LayoutInflater li = this.locationSearch.activity.getLayoutInflater();
            v = li.inflate(R.layout.search_location_row, parent, false);
        }

        // The position must be below locations.size(), which getCount guarantees for the rows the
        // list asks for.
        LocationModel location = (LocationModel) this.locationSearch.locations.get(position);

        TextView locationView = (TextView) v.findViewById(R.id.location_text);
        locationView.setText(location.getAddress());

        return v;
    }

    public final int getCount() {
        // A null locations list counts as zero rows instead of throwing.
        return this.locationSearch.locations != null ?
                this.locationSearch.locations.size() : 0;
    }
}
