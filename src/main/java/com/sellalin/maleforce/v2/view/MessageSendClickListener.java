/*
 * Submits the message view's reply when the send button is clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class MessageSendClickListener implements OnClickListener
{
  private MessageView view;


  MessageSendClickListener(MessageView view)
  {
    this.view = view;
  }

  @Override
  public void onClick(View v)
  {
    // The reply button is disabled before submitting, so further taps cannot start another
    // submission.
    this.view.replyButton.setClickable(false);
    this.view.submitMessage();
  }
}
