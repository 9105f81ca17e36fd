/*
 * Forwards a tap on a list row to the owning BaseListView's onItemClicked with the row position.
 * The parent, row view and row id arguments are not used.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    private BaseListView listView;

    BaseListItemClickListener(BaseListView owner) {
        listView = owner;
    }

    /**
     * Forwards the tapped position to the list view's onItemClicked.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseListView list = listView;
        listView.getListView();
        list.onItemClicked(position);
    }
}
