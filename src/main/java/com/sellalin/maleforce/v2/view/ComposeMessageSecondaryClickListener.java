package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class ComposeMessageSecondaryClickListener implements OnClickListener
{
  private ComposeMessageView view;

  ComposeMessageSecondaryClickListener(ComposeMessageView view2)
  {
    this.view = view2;
  }

  @Override
  public void onClick(View v)
  {
    // Delegates to sendMessage on the view; the listener holds no state.
    ComposeMessageView.sendMessage(this.view);
  }
}
