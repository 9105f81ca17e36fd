/*
 * Base activity for screens built on the platform list id. It binds an adapter along with a
 * BaseListItemClickListener built on this activity, can hide dividers, and installs a
 * fade-and-slide layout animation for the rows. The scrollStarted, scrollEnded and animating flags
 * are package-visible, and this class itself only reads scrollEnded, through isScrollEnded.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Base class handling some common stuff for list views.
 */
public class BaseListView extends BaseView implements AbsListView.OnScrollListener {

    /**
     * None of these flags is written in this class, so each keeps its false default unless code
     * elsewhere in the package changes it.
     */
    boolean scrollStarted = false;
    boolean scrollEnded = false;
    /**
     * While set, the end of the list animation does not show the results.
     */
    boolean animating = false;

    public final ListView getListView() {
        return (ListView) findViewById(android.R.id.list);
    }

    /**
     * Each call replaces both the adapter and the item click listener; onItemClicked is an empty
     * hook for subclasses.
     */
    public final void bindAdapter(final ListAdapter adapter) {
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new BaseListItemClickListener(this));
    }

    public void onItemClicked(int position) {
    }

    public final void hideDivider() {
        // Clearing the divider drawable and setting its height to 0 together remove both the line
        // and its spacing.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
    }

    /**
     * Each row fades in from transparent while sliding down from one row-height above its place,
     * both over 100 ms. The 0.5 delay starts each row half an animation after the previous one, so
     * row 2 begins at 2 * 0.5 * 100 = 100 ms. Only the alpha animation carries the
     * BaseListAnimationListener.
     */
    public final void animateListIn() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);
        animation.setAnimationListener(new BaseListAnimationListener(this));

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        getListView().setLayoutAnimation(controller);
    }

    /**
     * Shows the list once its rows are in.
     */
    public final void showResults() {
        getListView().setVisibility(View.VISIBLE);
    }

    /**
     * Default implementation.
     */
    public void onListIdle() {

    }

    public final boolean isScrollEnded() {
        return scrollEnded;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
