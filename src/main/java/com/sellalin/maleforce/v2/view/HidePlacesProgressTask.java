/*
 * Hides the places map's callout when run; it does nothing if the callout has not been created.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class HidePlacesProgressTask implements Runnable
{
  private PlacesMapView view;

  HidePlacesProgressTask(PlacesMapView view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    if (view.callout != null)
    {
      view.callout.setVisibility(View.GONE);
    }
  }
}
