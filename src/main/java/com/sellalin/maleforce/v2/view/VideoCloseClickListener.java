/*
 * Click handler that calls the message view's toggleHistory through the owning MessageListAdapter
 * on each click.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class VideoCloseClickListener implements View.OnClickListener {
    private MessageListAdapter owner;

    VideoCloseClickListener(MessageListAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.messageView.toggleHistory();
    }
}
