/*
 * Shows a list of ActionItem entries in a popup window placed above or below an anchor view. The
 * constructor inflates the popup layout, finds both arrows and the item container, and loads the
 * enter animation. addItem only queues items; show runs BasePopup.prepareWindow, measures the
 * content, picks the position, arrow and animation style, rebuilds the item views and then
 * displays the window. Because views are built only in show, items added after a show appear on
 * the next show.
 */
package com.sellalin.common.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.common.Anims;
import com.sellalin.common.Ids;
import com.sellalin.common.Layouts;
import com.sellalin.common.Styles;

import java.util.ArrayList;

public final class ActionPopup extends BasePopup {

    private final View rootView;
    private final ImageView arrowUp;
    private final ImageView arrowDown;
    private final Context context;
    private final Animation animation;
    private int animStyle;
    private ViewGroup trackContainer;
    private boolean animate;
    private int itemLayoutId = 0;
    private final LayoutInflater inflater;
    /**
     * Raw list holding ActionItem objects; it is kept across shows and read in insertion order by
     * fillItems.
     */
    private ArrayList items = new ArrayList();
    /**
     * Number of item views currently in trackContainer, starting at child index 1; fillItems
     * removes exactly this many before rebuilding.
     */
    private int filledCount = 0;
    
    public ActionPopup(View anchor) {
        super(anchor);

        context = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(Layouts.actionPopup, null);

        arrowUp = (ImageView) rootView.findViewById(Ids.arrowUp);
        arrowDown = (ImageView) rootView.findViewById(Ids.arrowDown);

        setContentView(rootView);

        itemLayoutId = Layouts.actionItem;

        animation = AnimationUtils.loadAnimation(anchor.getContext(), Anims.tracksEnter);
        animation.setInterpolator(new PopupInterpolator(this));

        trackContainer = (ViewGroup) rootView.findViewById(Ids.tracks);

        // 4 picks the animation style from the anchor's horizontal position
        animStyle = 4;
        animate = true;
    }

    /**
     * Restores the position-based style choice handled by case 4 in show.
     */
    public final void resetAnimStyle() {
        animStyle = 4;
    }

    public final void addItem(ActionItem item) {
        items.add(item);
    }

    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * prepareWindow must run first: it throws if no content view is set and applies the
     * background, size, touch settings and content view that showAtLocation relies on.
     */
    public final void show() {
        prepareWindow();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int rootWidth  = rootView.getMeasuredWidth();
        final int rootHeight = rootView.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Centres the popup horizontally on the screen, for example screen 1080 and content 400
        // give x = 340.
        int xPos = (screenWidth - rootWidth) / 2;
        int yPos = anchorRect.top - rootHeight;

        boolean onTop = true;

        // Goes below the anchor only when the popup does not fit above it: anchor top 500 and
        // height 300 give y = 200 above, but height 600 > 500 puts it at the anchor's bottom with
        // onTop false.
        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom;
            onTop = false;
        }

        int arrowPos = (onTop ? Ids.arrowUp : Ids.arrowDown);

        final int arrowLeft = anchorRect.centerX();

        // Above the anchor the up arrow is shown, below it the down arrow. The other one is made
        // INVISIBLE, so it still keeps its layout space.
        final View showArrow = (arrowPos == Ids.arrowDown) ? arrowDown : arrowUp;

        final View hideArrow = (arrowPos == Ids.arrowUp) ? arrowDown : arrowUp;

        // Both arrows are sized from arrowDown's width as found by the measure pass above.
        final int arrowWidth = arrowDown.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
                .getLayoutParams();

        // Sets the margin to the anchor's centre minus half the arrow width, for example centre
        // 540 and width 40 give 520.
        param.leftMargin = arrowLeft - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);

        final int arrowLeft2 = anchorRect.centerX() - arrowDown.getMeasuredWidth() / 2;

        // Styles 1 to 3 fix the animation to left, right or centre, and 4 chooses by position.
        // With screen 1080 the quarter is 270: an arrowLeft2 of 180 picks left, 500 picks centre,
        // and 810 or more picks right.
        switch (animStyle) {
            case 1:
                window.setAnimationStyle((onTop ? Styles.aboveLeft : Styles.belowLeft));
                break;
            case 2:
                window.setAnimationStyle((onTop ? Styles.aboveRight : Styles.belowRight));
                break;
            case 3:
                window.setAnimationStyle((onTop ? Styles.aboveCenter : Styles.belowCenter));
                break;
            case 4:
                if (arrowLeft2 <= screenWidth / 4)
                    window.setAnimationStyle((onTop ? Styles.aboveLeft : Styles.belowLeft));
                else if (arrowLeft2 > screenWidth / 4
                        && arrowLeft2 < screenWidth / 4 * 3)
                    window.setAnimationStyle((onTop ? Styles.aboveCenter : Styles.belowCenter));
                else {
                    window.setAnimationStyle((onTop ? Styles.aboveRight : Styles.belowRight));
                }
                break;
        }

        // Rebuilds the item views before the window is shown, so the current item list is
        // displayed.
        fillItems();

        window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
        
        if (animate) {
            trackContainer.startAnimation(animation);
        }
    }

    private void fillItems() {
        // Removes the views added by the previous show, keeping child 0 and anything that follows
        // the items.
        this.trackContainer.removeViews(1, filledCount);
        filledCount = 0;
        int item = 0;
        // Insertion index starts at 1, so item views follow child 0 in the same order as items.
        int id = 1;

        while (item < items.size()) {
            String title = ((ActionItem)items.get(item)).getTitle();
            Drawable icon = ((ActionItem)items.get(item)).getIcon();
            View.OnClickListener listener = ((ActionItem)items.get(item)).getClickListener();
            Drawable background = ((ActionItem) items.get(item)).getBackground();

            LinearLayout container = (LinearLayout) this.inflater.inflate(this.itemLayoutId, null);
            ImageView image = (ImageView) container.findViewById(Ids.icon);
            TextView text = (TextView) container.findViewById(Ids.title);

            if (icon != null) {
                image.setImageDrawable(icon);
            } else {
                // With no icon, the image view is removed from layout instead of showing an empty
                // image.
                image.setVisibility(View.GONE);
            }

            if (background != null) {
                container.setBackgroundDrawable(background);
            }

            if (title != null) {
                text.setText(title);
            } else {
                text.setVisibility(View.GONE);
            }

            if (listener != null) {
                container.setOnClickListener(listener);
            }

            // Every entry is focusable and clickable even when it has no listener.
            container.setFocusable(true);
            container.setClickable(true);

            this.trackContainer.addView(container, id);

            item++;
            id++;
            filledCount = item;
        }
    }
}
