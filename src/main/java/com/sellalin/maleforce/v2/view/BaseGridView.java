/*
 * Base activity for grid screens that finds its grid by the gridview id and implements the scroll
 * listener with empty callbacks, which subclasses can override.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Base class handling some common stuff for grid views.
 */
public class BaseGridView extends BaseView implements AbsListView.OnScrollListener {

    /**
     * Looks the grid up again on every call, so it returns null until the content view contains a
     * view with that id.
     */
    public final GridView getGridView() {
        return (GridView) findViewById(R.id.gridview);
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------- Implementation of OnScrollListener -----------------------------
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Both scroll callbacks do nothing, and nothing in this class registers it as the grid's
     * listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
