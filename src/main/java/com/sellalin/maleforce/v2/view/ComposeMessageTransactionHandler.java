/*
 * Completion callback for a request started from the compose screen; onSuccess reposts the status
 * code to the UI thread through a ComposeMessageRunnable.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class ComposeMessageTransactionHandler extends MaleforceRequest
{
  final ComposeMessageView view;

  ComposeMessageTransactionHandler(ComposeMessageView view, Context context)
  {
    super(context);
    this.view = view;
  }

  @Override
  protected final void onSuccess(int statusCode)
  {
    String str = "handleTransactionCompleted() " + statusCode;
    // The runnable receives this handler and the status code, and runOnUiThread keeps its work on
    // the main thread.
    this.view.runOnUiThread(new ComposeMessageRunnable(this, statusCode));
  }
}
