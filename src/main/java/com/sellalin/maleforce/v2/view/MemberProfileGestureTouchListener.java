/*
 * Touch handler that feeds every event to the profile's gestureDetector2 and returns its result,
 * so a touch counts as consumed only when the detector returns true.
 */
package com.sellalin.maleforce.v2.view;

import android.view.MotionEvent;
import android.view.View;

final class MemberProfileGestureTouchListener implements View.OnTouchListener {
    private MemberProfileView view;
    
    MemberProfileGestureTouchListener(MemberProfileView view) {
        this.view = view;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return view.gestureDetector2.onTouchEvent(event);
    }
}
