/*
 * Receives media player info events and returns false for each one, marking none of them handled.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;

final class UserVoiceInfoListener implements OnInfoListener
{
  private UserVoiceView view;

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra)
  {
    boolean handled = false;

    return handled;
  }

  UserVoiceInfoListener(UserVoiceView view)
  {
    this.view = view;
  }
}
