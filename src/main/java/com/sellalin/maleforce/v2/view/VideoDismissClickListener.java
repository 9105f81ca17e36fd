package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class VideoDismissClickListener implements DialogInterface.OnClickListener {
    
    /**
     * The Video Playback View using the listener.
     */
    private VideoPlaybackView view;

    /**
     * Create the Video Dismiss Dialog Click Listener. 
     * @param theView The Video Playback View.
     */
    VideoDismissClickListener(VideoPlaybackView theView) {
        view = theView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button on this dialog closes the playback screen. Both the dialog and which-button
        // arguments are ignored.
        view.finish();
    }

}
