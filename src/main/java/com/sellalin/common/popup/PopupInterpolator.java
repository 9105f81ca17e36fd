package com.sellalin.common.popup;

import android.view.animation.Interpolator;

/**
 * Curve of the popup's item animation: fast at first, slowing to rest.
 */
final class PopupInterpolator implements Interpolator {

    PopupInterpolator(ActionPopup popup) {
    }

    @Override
    public final float getInterpolation(float t) {
        return 1.0f - (1.0f - t) * (1.0f - t);
    }
}
