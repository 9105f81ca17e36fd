/*
 * Finishes the compose activity when its dialog is dismissed, but only if the listener was built
 * with result code 1; any other code leaves the activity open.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DialogDismissFinisher implements DialogInterface.OnDismissListener
{
  private ComposeMessageView view;
  private final int resultCode;


  DialogDismissFinisher(ComposeMessageView view, int resultCode)
  {
    this.view = view;
    this.resultCode = resultCode;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    if (resultCode == 1)
    {
      this.view.finish();
    }
  }
}
