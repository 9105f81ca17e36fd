/*
 * Node "gallery_model" holding PhotosModel entries in the order added. getPhotos returns the live
 * list, so callers' changes affect the gallery.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

public class GalleryModel extends DocumentObject {

  private static final long serialVersionUID = -5085744380013819335L;
  
  List photos = new ArrayList();

  public GalleryModel() {
    super("gallery_model");
  }
  public void addPhoto(PhotosModel photo) {
    photos.add(photo);
  }
  public List getPhotos() {
    return photos;
  }
  public boolean hasPhotos() {
    return (photos != null && photos.size() > 0);
  }

}
