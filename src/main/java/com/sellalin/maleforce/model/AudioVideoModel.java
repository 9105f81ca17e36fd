/*
 * DocumentObject holding a media file path and a date. The caller passes in the node name instead
 * of it being fixed. Both fields stay null until set.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.Date;

public class AudioVideoModel extends DocumentObject {

  private static final long serialVersionUID = 1928002836143096935L;
  
  private String mPath = null;
  private Date mDate = null;

  public AudioVideoModel(String modelName) {
    super(modelName);
  }

  public void setPath(String path) {
    mPath = path;
  }

  public String getPath() {
    return mPath;
  }

  public void setDate(Date date) {
    mDate = date;
  }

  public Date getDate() {
    return mDate;
  }
}
