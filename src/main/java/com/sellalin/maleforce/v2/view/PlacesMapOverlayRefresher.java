/*
 * Rebuilds the places map overlay from the activity's current data. It clears the overlay and adds
 * one marker per venue, one per bubble and, when a GPS fix is known, one for the user, then
 * redraws the map. Each item's snippet is an index string: with n venues, venues get 0 to n−1,
 * bubbles continue from n, and the user's marker gets n plus the bubble count plus 1. Venue and
 * bubble markers are LayerDrawables; the user's marker is a single drawable.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.sellalin.maleforce.model.BubbleModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.VenueModel;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

final class PlacesMapOverlayRefresher implements Runnable
{
  private PlacesMapView view;

  PlacesMapOverlayRefresher(PlacesMapView view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    // Clearing first means each run replaces the markers instead of adding to them.
    view.getLocationOverlay().clearItems();
    
    for (int i=0; i<view.venues.size(); i++)
    {
      VenueModel venue = (VenueModel) view.venues.get(i);

      // Degrees become integer microdegrees for GeoPoint: 12.5 gives 12500000, and intValue
      // truncates toward zero.
      Double tmp = Double.parseDouble(venue.getLatitude()) * 1E6;
      int lat = tmp.intValue();
      tmp = Double.parseDouble(venue.getLongitude()) * 1E6;
      int lng = tmp.intValue();

      GeoPoint p = new GeoPoint(lat, lng);
      OverlayItem i2 = new OverlayItem(p, venue.getVenueName(),
          Integer.toString(i));
      // The category icon is layered over a shared button background; LayerDrawable draws the
      // array in order, so the first entry is underneath.
      Bitmap icon = view.loadBitmap(venue.getVenueCategoryIconResource());
      Drawable backDrawable = view.getResources().getDrawable(
          R.drawable.map_button);
      Drawable icdr = new BitmapDrawable(icon);
      Drawable[] layers =
      { backDrawable, icdr };

      LayerDrawable ld = new LayerDrawable(layers);

      i2.setMarker(ld);

      view.getLocationOverlay().addItem(i2);
    }

    for (int i=0; i<view.bubbles.size(); i++)
    {
      BubbleModel bubble= (BubbleModel) view.bubbles.get(i);
      String s = "bubble: " + bubble.getLatitude() + ' '
          + bubble.getLongitude();
      Double tmp = Double.parseDouble(bubble.getLatitude()) * 1E6;
      int lat = tmp.intValue();
      tmp = Double.parseDouble(bubble.getLongitude()) * 1E6;
      int lng = tmp.intValue();

      GeoPoint p = new GeoPoint(lat, lng);
      // Snippets continue after the venues: with 3 venues, bubble 0 gets 3.
      OverlayItem i2 = new OverlayItem(p, "Bubble", 
          Integer.toString(i + view.venues.size()));
      Drawable icon =null;
      // Counts of 100 or more use the large bubble drawable; 99 and below use the small one.
      if(bubble.getNumber().intValue()>99){
          icon = view.getResources().getDrawable(
                  R.drawable.bubble_large);
      }else{
          icon = view.getResources().getDrawable(
                  R.drawable.bubble_small);
      }

      String m = "shape: " + icon.getIntrinsicHeight()+ " " + icon.getIntrinsicWidth();
      // The count text layer is drawn above the bubble background in the LayerDrawable below.
      Drawable icdr = new TextDrawable(bubble.getNumber().toString(), icon);
      Drawable[] layers = { icon, icdr };

      LayerDrawable ld = new LayerDrawable(layers);

      i2.setMarker(ld);

      view.getLocationOverlay().addItem(i2);
    }

    if(MaleforceModel.getModel().locationGPSKnown()){
        Double tmp = Double.parseDouble(MaleforceModel.getModel().getGPSLatitude()) * 1E6;
        int lat = tmp.intValue();
        tmp = Double.parseDouble(MaleforceModel.getModel().getGPSLongitude())* 1E6;
        int lng = tmp.intValue();
        GeoPoint p = new GeoPoint(lat, lng);
        // With 3 venues and 2 bubbles this snippet is 6, while the last bubble got 4.
        OverlayItem i2 = new OverlayItem(p, "Me", 
                Integer.toString(1 + view.venues.size()+view.bubbles.size()));
        Drawable icon = view.getResources().getDrawable(R.drawable.blue_bubble);
        i2.setMarker(icon);
        view.getLocationOverlay().addItem(i2);

    }

    // invalidate makes the map redraw with the new overlay items.
    view.getMapView().invalidate();
  }
}
