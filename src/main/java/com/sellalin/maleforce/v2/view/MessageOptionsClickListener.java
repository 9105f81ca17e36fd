package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class MessageOptionsClickListener implements DialogInterface.OnClickListener {

    /**
     * The Message View using the listener.
     */
    private MessageView view;
    
    /**
     * The options array.
     */
    private final String[] options;
    
    /**
     * Create the Message Options Click Listener.
     * @param theView The Message View.
     * @param theOptions The options.
     */
    MessageOptionsClickListener(MessageView theView, String[] theOptions) {
        view = theView;
        options = theOptions;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Options are matched by label text, ignoring case. Any label other than play_video or
        // replace only clears the video.
        if (options[which].equalsIgnoreCase(view.getString(R.string.play_video))) {
            view.playVideo();
        } else if (options[which].equalsIgnoreCase(view.getString(R.string.replace))) {
            // Replace clears the current video before opening the picker.
            view.clearVideo();
            view.showVideoPicker();
        } else {
            view.clearVideo();
        }
    }
}
