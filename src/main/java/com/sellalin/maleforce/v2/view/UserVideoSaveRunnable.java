package com.sellalin.maleforce.v2.view;

final class UserVideoSaveRunnable implements Runnable {

    /**
     * The User Video View using the Runnable.
     */
    private UserVideoView view;

    /**
     * The result.
     */
    private final String result;

    /**
     * Create the User Video Save Runnable.
     * 
     * @param theView
     *            The User Video View.
     * @param savedResult
     *            The result.
     */
    UserVideoSaveRunnable(UserVideoView theView, String savedResult) {
        view = theView;
        result = savedResult;
    }

    @Override
    public void run() {
        view.setHeaderProgressVisible(false);
        // The header spinner is hidden either way. A null result skips saving and leaves the
        // sub-header unchanged.
        if (result != null) {
            // Same key, MemberModel2, that UserVideoCacheTask restores from.
            view.memberModel.saveToFile(view, "MemberModel2");
            view.setSubHeaderWithIcon(view.getString(R.string.latest_video_uploads), false);
        }
    }

}
