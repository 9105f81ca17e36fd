/*
 * Hides the header progress; then, only when path is non-null, saves the member model to
 * MemberModel3 and sets the latest audio uploads subheader.
 */
package com.sellalin.maleforce.v2.view;

final class VoiceSaveRunnable implements Runnable {

    private final String path;
    private UserVoiceView view;

    VoiceSaveRunnable(UserVoiceView u, String res) {
        this.view = u;
        this.path = res;
    }

    @Override
    public final void run() {
        view.setHeaderProgressVisible(false);
        if (path != null) {
            view.memberModel.saveToFile(view, "MemberModel3");
            view.setSubHeaderWithIcon(view.getString(R.string.latest_audio_uploads), false);
        }
    }

}
