/*
 * Holds the data for one popup entry: a title, icon, background and click listener, which
 * ActionPopup reads when it builds that entry's view on each show. Any of them may be null. A null
 * icon or title hides that part of the entry, a null background keeps the layout's own, and a null
 * listener attaches none. The index is only stored.
 */
package com.sellalin.common.popup;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ActionItem {
    private String title;
    private Drawable icon;
    private Drawable background;
    private View.OnClickListener clickListener;
    @SuppressWarnings("unused")
    private int index;

    public ActionItem() {
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final Drawable getBackground() {
        return background;
    }

    public final void setBackground(Drawable background) {
        this.background = background;
    }
}
