/*
 * Turns horizontal flings on a member profile into moves to the previous or next profile.
 */
package com.sellalin.maleforce.v2.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ProfileSwipeListener
        extends GestureDetector.SimpleOnGestureListener {
    private MemberProfileView view;

    ProfileSwipeListener(MemberProfileView memberProfileView) {
        this.view = memberProfileView;
    }

    public final boolean onFling(MotionEvent start,
                                 MotionEvent end, float velocityX, float velocityY) {
        boolean handled = false;
        try {
            // Only mostly horizontal flings count
            if (!(Math.abs(start.getY() - end.getY()) > 200.0F)) {
                if ((start.getX() - end.getX() > 100.0F) &&
                        (Math.abs(velocityX) > 160.0F)) {
                    this.view.showAdjacentProfile(true);
                    handled = true;
                } else if ((end.getX() - start.getX() > 100.0F) &&
                        (Math.abs(velocityX) > 160.0F)) {
                    this.view.showAdjacentProfile(false);
                    handled = true;
                }
            }
        } catch (Exception e) {
        }
        // If any exception is thrown, the fling is reported as not handled unless the profile
        // change had already been made.
        return handled;
    }
}
