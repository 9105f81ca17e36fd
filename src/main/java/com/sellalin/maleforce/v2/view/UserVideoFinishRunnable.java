package com.sellalin.maleforce.v2.view;

/**
 * A video retry runnable.
 */
final class UserVideoFinishRunnable implements Runnable {

    /**
     * The User Video View using the Runnable.
     */
    private UserVideoView view;

    /**
     * Create the Video Retry Runnable.
     * 
     * @param theView
     *            The User Video View.
     */
    UserVideoFinishRunnable(UserVideoView theView) {
        view = theView;
    }

    @Override
    public void run() {
        view.setHeaderProgressVisible(false);
        // The spinner always hides, but no retry prompt appears after the user cancelled the
        // request.
        if (!view.requestCancelled) {
            view.showRetryPrompt();
        }
    }
}
