/*
 * Handles a dialog button by opening the file at the view's recordingPath and passing the stream,
 * with that same path, to the view's uploadStream; the dialog is dismissed afterwards whether or
 * not the file opened.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class AudioFileLoadClickListener implements DialogInterface.OnClickListener
{
  private AudioRecordView view;

  AudioFileLoadClickListener(AudioRecordView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      File chosenFile = new File(view.recordingPath);
      FileInputStream fis = new FileInputStream(chosenFile);
      view.uploadStream(fis, this.view.recordingPath);
    }
    catch (FileNotFoundException fnfe)
    {
      // A missing file skips the upload: only the stack trace is printed, and the dialog still
      // closes below.
      fnfe.printStackTrace();
    }

    dialog.dismiss();
  }
}
