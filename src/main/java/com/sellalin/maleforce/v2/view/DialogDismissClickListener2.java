package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DialogDismissClickListener2 implements DialogInterface.OnClickListener
{
  private ComposeMessageView view;


  DialogDismissClickListener2(ComposeMessageView view)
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
