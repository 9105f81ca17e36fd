/*
 * Opens the login screen for a result when clicked, keeping only the guest screen reference.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GuestLoginClickListener implements OnClickListener
{
  private GuestPremiumFeaturesInfoView view;

  GuestLoginClickListener(GuestPremiumFeaturesInfoView view2)
  {
    this.view = view2;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.view, LoginView.class);
    // Request code 28 comes back with the result in onActivityResult; the register listener uses
    // 29, so the two launches stay distinct.
    this.view.startActivityForResult(intent, 28);
  }
}
