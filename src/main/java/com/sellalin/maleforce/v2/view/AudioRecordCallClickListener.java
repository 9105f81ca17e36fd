/*
 * On a dialog button, dials the number that the user's selected network lists under a
 * resource-string name, then dismisses the dialog and finishes the view.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sellalin.maleforce.model.MaleforceModel;

final class AudioRecordCallClickListener implements DialogInterface.OnClickListener
{
  private AudioRecordView view;

  AudioRecordCallClickListener(AudioRecordView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The chain needs a selected network and a matching number entry; the tel: prefix makes
    // Uri.parse yield a phone URI for ACTION_CALL.
    String num = "tel:"
        + MaleforceModel
            .getModel()
            .getNASModel()
            .getUserSelectedNetworkModel()
            .getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_main))
            .getDial();

    view.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(num)));
    dialog.dismiss();
    view.finish();
  }
}
