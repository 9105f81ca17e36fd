/*
 * Opens the registration screen for a result when clicked, keeping only the guest screen
 * reference.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GuestRegisterClickListener implements OnClickListener
{
  private GuestPremiumFeaturesInfoView view;

  GuestRegisterClickListener(GuestPremiumFeaturesInfoView view2)
  {
    this.view = view2;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.view, RegistrationView.class);
    // Request code 29 comes back with the result in onActivityResult and differs from the login
    // listener's 28.
    this.view.startActivityForResult(intent, 29);
  }
}
