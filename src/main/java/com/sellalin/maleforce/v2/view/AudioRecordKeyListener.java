/*
 * Closes the dialog and finishes the view when Back is pressed; every other key is left for the
 * dialog's default handling.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AudioRecordKeyListener implements DialogInterface.OnKeyListener
{
  private AudioRecordView view;

  AudioRecordKeyListener(AudioRecordView view)
  {
    this.view = view;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean handled = false;

    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      handled = true;
      dialog.dismiss();
      view.finish();
    }

    // True only for Back, which consumes that key event; false lets other keys pass on.
    return handled;
  }
}
