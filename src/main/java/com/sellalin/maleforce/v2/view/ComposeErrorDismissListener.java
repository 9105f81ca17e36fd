/*
 * Dialog button handler that closes whichever dialog it is attached to; it holds the
 * ComposeMessageView it was created for.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class ComposeErrorDismissListener implements DialogInterface.OnClickListener
{
  private ComposeMessageView view;


  ComposeErrorDismissListener(ComposeMessageView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Any button only closes the dialog.
    dialog.dismiss();
  }
}
