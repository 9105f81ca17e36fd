/*
 * Reacts to a location search dialog. A chosen location recenters the activity's map and is
 * reported to the activity through onMessage, and each typed query is recorded in the saved
 * autocomplete history along with its national flag.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;

import com.sellalin.maleforce.model.AutoCompleteModel;
import com.sellalin.maleforce.model.LocationModel;
import com.google.android.maps.GeoPoint;

import java.util.List;

final class BaseMapLocationSearchAdapter extends LocationSearchDialog
{

  private BaseMapView view;

  BaseMapLocationSearchAdapter(BaseMapView view, Activity activity, List recent, boolean api9OrHigher)
  {
    super(activity, null, recent, api9OrHigher);
    this.view = view;
  }

  @Override
  public void onLocationChosen(LocationModel chosen)
  {
    // A location missing either coordinate is ignored, so the map stays where it is.
    if (chosen.getLatitude() != null && chosen.getLongitude() != null)
    {
      // Degrees become integer microdegrees, as GeoPoint expects: 12.5 gives 12500000, and the int
      // cast truncates toward zero.
      int lat = (int) (Double.parseDouble(chosen.getLatitude()) * 1000000.0);
      int lng = (int) (Double.parseDouble(chosen.getLongitude()) * 1000000.0);
      GeoPoint p = new GeoPoint(lat, lng);
      this.view.mapView.getController().animateTo(p);
      this.view.mapView.invalidate();
      this.view.onMessage(chosen.getLatitude(), chosen.getLongitude());
    }
  }

  @Override
  public void onLocationQueried(String queryText, boolean national)
  {
    // Load, modify, save: the stored model is read, updated and written back, so the query is kept
    // beyond this dialog.
    AutoCompleteModel model = BaseView.loadAutoComplete(this.view);
    model.setLastSearchNational(national);
    model.addLocationEntered(queryText);
    BaseView.saveAutoComplete(this.view, model);
  }
}
