/*
 * Uploads the content behind the view's recordingUri: it resolves a file path for the URI, opens
 * the stream through the content resolver and hands both to uploadStream.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class AudioUriLoadClickListener implements DialogInterface.OnClickListener
{
  private AudioRecordView view;

  AudioUriLoadClickListener(AudioRecordView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      String path = view.getRealPathFromUri(view.recordingUri);
      InputStream fis = view.getContentResolver().openInputStream(view.recordingUri);
      view.uploadStream(fis, path);
    }
    catch (FileNotFoundException fnfe)
    {
    }

    // Reached even when the stream cannot be opened; in that case nothing is uploaded.
    dialog.dismiss();
  }

}
