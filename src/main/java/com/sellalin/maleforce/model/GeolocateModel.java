/*
 * DataModel that stores its LocationModel entries as its own direct children. getLocations copies
 * them into a new list, casting each one. Any child that is not a LocationModel makes that call
 * throw ClassCastException.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

public class GeolocateModel extends DataModel {

  private static final long serialVersionUID = -984837308390196627L;

  public GeolocateModel() {
    super("geolocate_model");
  }
  public void addLocation(LocationModel loc) {
    addChild(loc);
  }
  public List getLocations() {
    List<DocumentObject> children = getChildren();
    ArrayList list = new ArrayList(getChildren().size());
    LocationModel dmodel = null;
    for (DocumentObject childDoc : children) {
      dmodel = (LocationModel)childDoc;
      list.add(dmodel);
    }
    return list;
  }

}
