package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class ComposeMessagePrimaryClickListener implements OnClickListener
{
  private ComposeMessageView view;


  ComposeMessagePrimaryClickListener(ComposeMessageView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(View v)
  {
    // Delegates to onPhotoButtonClick on the view; the listener holds no state.
    ComposeMessageView.onPhotoButtonClick(this.view);
  }
}
