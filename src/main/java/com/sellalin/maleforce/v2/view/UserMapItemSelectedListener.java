/*
 * Handles the sort-order spinner on the user map list by reloading the users when the user picks a
 * different sort key.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class UserMapItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private UserMapListView view;

    UserMapItemSelectedListener(UserMapListView view) {
        this.view = view;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions past sortKeys are ignored, and so is picking the current key, which avoids a
        // reload when the spinner re-reports its selection.
        if ((position < this.view.sortKeys.size() && 
                !this.view.sortMethod.equals(this.view.sortKeys.get(position)))) {
            // sortMethod is updated before loadUsers, so a repeat selection of the same key during
            // the load is skipped.
            this.view.sortMethod = (String) this.view.sortKeys.get(position);
            this.view.loadUsers((String) this.view.sortKeys.get(position));
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
