/*
 * On accept, opens a store page, logs a Promo_Message event with a Yes answer and closes the promo
 * screen; rateApp chooses between a package named by a string resource and this app's own package.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class PromoAcceptListener implements OnClickListener
{
  private PromoMessageView view;
  private final boolean rateApp;


  PromoAcceptListener(PromoMessageView view, boolean rateApp)
  {
    this.view = view;
    this.rateApp = rateApp;
  }

  @Override
  public void onClick(View v)
  {
      // When rateApp is true the event label is Video_Widget, and when it is false the label is
      // Rate_App.
      if(rateApp){
          view.openUrl("https://market.android.com/details?id=" +
                  view.getString(R.string.widget_package_name));
          MaleforceView.trackEvent("Promo_Message", "Video_Widget", "Yes");
      }else{
          view.openUrl("https://market.android.com/details?id="+view.getPackageName());
          MaleforceView.trackEvent("Promo_Message", "Rate_App", "Yes");
      }
      view.finish();
  }
}
