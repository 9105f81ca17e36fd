/*
 * Touch interceptor for a BasePopup's window. A touch reported as outside the window dismisses it
 * and consumes the event; every other touch passes through unhandled.
 */
package com.sellalin.common.popup;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {
    private BasePopup popup;

    DismissTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.popup.window.dismiss();
            return true;
        }
        return false;
    }
}
