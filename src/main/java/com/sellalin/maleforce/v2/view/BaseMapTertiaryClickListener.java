/*
 * Forwards a click to the map activity's searchNearby; the listener holds only that activity
 * reference.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class BaseMapTertiaryClickListener implements OnClickListener
{
  private BaseMapView view;

  BaseMapTertiaryClickListener(BaseMapView view2)
  {
    this.view = view2;
  }

  @Override
  public void onClick(View v)
  {
    this.view.searchNearby();
  }
}
