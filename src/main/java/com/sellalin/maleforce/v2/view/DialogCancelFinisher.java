/*
 * Finishes the activity held by a NetworkSelectRunnable when the dialog is cancelled, for example
 * with Back or an outside touch.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DialogCancelFinisher implements DialogInterface.OnCancelListener
{
  private NetworkSelectRunnable host;

  DialogCancelFinisher(NetworkSelectRunnable host)
  {
    this.host = host;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    host.view.finish();
  }
}
