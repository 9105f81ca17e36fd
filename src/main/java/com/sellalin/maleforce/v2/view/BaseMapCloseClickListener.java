/*
 * Finishes the map activity on a click; the listener keeps only that activity reference and no
 * other state.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.View.OnClickListener;

final class BaseMapCloseClickListener implements OnClickListener
{
  private BaseMapView view;

  BaseMapCloseClickListener(BaseMapView view2)
  {
    this.view = view2;
  }

  @Override
  public void onClick(View v)
  {
    this.view.finish();
  }
}
