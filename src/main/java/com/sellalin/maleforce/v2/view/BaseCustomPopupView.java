package com.sellalin.maleforce.v2.view;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class offering support for custom popup dialogs.
 */
public class BaseCustomPopupView extends BaseView {

    // Default to zero; will be updated in updateScreenMetrics.
    private int screenWidth = 0;
    private float density;
    private View anchorView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Does not call the base implementation.
        return true;
    }

    /**
     * Resets the width of the anchor view to fit the new screen width,
     * keeping it constrained on large screens.
     * @param newConfig the new configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Metrics are refreshed first, because the new width depends on the changed configuration.
        updateScreenMetrics();
        if (anchorView != null) {
            ViewGroup.LayoutParams params = anchorView.getLayoutParams();
            // Wide screens get a fixed 800 dp, rounded to pixels: density 1.5 gives 1200.
            // Otherwise 95% of the width is used: 480 px gives 456.
            if (screenWidth > 900) {
                params.width = (int) ((800 * density) + 0.5f);
            } else {
                params.width = screenWidth - (screenWidth / 20);
            }
            anchorView.setLayoutParams(params);
        }
    }

    /**
     * Until this runs, density and screenWidth are 0, and getDensity returns 0.
     */
    public final void updateScreenMetrics() {
        density = getResources().getDisplayMetrics().density;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    /**
     * Set the {@link View} whose width follows the screen width.
     * @param v anchorView
     */
    public final void setAnchorView(View v) {
        anchorView = v;
    }

    @Override
    public final float getDensity() {
        return density;
    }
}
