/*
 * Opens the details screen for the map's selected venue. The venue is serialized into a byte array
 * under the PLACE key and passed as an intent extra, and then the map's onMapMoved is called.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.sellalin.maleforce.model.VenueModel;

import java.io.ByteArrayOutputStream;

final class PlaceDetailsClickListener implements OnClickListener
{
  private PlacesMapView view;
  private final Integer index;

  PlaceDetailsClickListener(PlacesMapView view, Integer index)
  {
    this.view = view;
    this.index = index;
  }

  @Override
  public void onClick(View v)
  {
    // index only gates the action against the displayedVenues size; the venue that is sent is
    // selectedVenue.
    if (index.intValue() < view.displayedVenues.size())
    {
      VenueModel model = view.selectedVenue;

      Bundle data = new Bundle();
      Intent intent = new Intent(view, PlaceDetailsView.class);

      ByteArrayOutputStream os = new ByteArrayOutputStream();

      try
      {
        model.write(os);
        data.putByteArray("PLACE", os.toByteArray());
        intent.putExtras(data);
        view.startActivity(intent);
      }
      catch (Exception e)
      {

      }
      // Runs whether or not serialization and the launch succeeded.
      view.onMapMoved();
    }
  }
}
