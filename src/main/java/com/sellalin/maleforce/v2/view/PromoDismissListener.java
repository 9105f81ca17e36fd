/*
 * On dismiss, logs a Promo_Message event with a No answer and closes the screen; rateApp true logs
 * Rate_App, and false logs Video_Widget.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class PromoDismissListener implements OnClickListener
{
  private PromoMessageView view;
  private final boolean rateApp;


  PromoDismissListener(PromoMessageView view, boolean rateApp)
  {
    this.view = view;
    this.rateApp = rateApp;
  }

  @Override
  public void onClick(View v)
  {
    if(rateApp){
        MaleforceView.trackEvent("Promo_Message", "Rate_App", "No");
    }else{
        MaleforceView.trackEvent("Promo_Message", "Video_Widget", "No");
    }
    view.finish();
  }

}
