/*
 * Click handler that hides the given button, shows follow progress and asks TwitterManager to
 * follow the named account with the view's preferences.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Button;

import com.sellalin.common.twitter.TwitterManager;

final class SocialShareClickListener implements View.OnClickListener {
    private SocialIntegrationView view;
    private final Button button;
    
    SocialShareClickListener(SocialIntegrationView view, Button button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        button.setVisibility(View.GONE);
        view.showFollowProgress();
        // The view itself is passed as the third argument.
        TwitterManager.getInstance().follow(
                view.preferences, 
                "example_account", 
                view);
    }
}
