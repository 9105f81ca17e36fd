/*
 * Runs when a login request succeeds. It reads the shared login model, and if its status is 1 it
 * stores it in the session, saves it, enables push registration and moves to the profile screen.
 * Otherwise a message for the model is shown on the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class GuestLoginTransactionHandler extends MaleforceRequest
{
  final GuestPremiumFeaturesInfoView view;

  GuestLoginTransactionHandler(GuestPremiumFeaturesInfoView view2, Context context)
  {
    super(context);
    this.view = view2;
  }

  @Override
  protected final void onSuccess(int transactionId)
  {
    LoginModel model = MaleforceModel.getModel().getLoginModel();
    // A null model or null status counts as failure, as does any status other than 1.
    if (model != null && model.getLoginStatus() != null && model.getLoginStatus().intValue() == 1)
    {
      SessionManager.getInstance().setLoginModel(model);
      this.view.saveLoginModel(model);
      this.view.setPushRegistration(true);
      this.view.openActivity(UserProfileView.class);
      // Finishing after openActivity removes the guest screen from the back stack.
      this.view.finish();
      return;
    }
    this.view.runOnUiThread(new LoginMessageRunnable(this, model));
  }
}
