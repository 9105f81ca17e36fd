/*
 * Base DocumentObject for models that hold shared data. It keeps path prefixes for photos, audio,
 * video and messages, the query and response strings, a dirty flag and an optional VodStreamModel.
 * All values are null or false until set, and subclasses such as BlockedUsersModel and CallsModel
 * put the photos path in front of relative photo names.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class DataModel extends DocumentObject {
  private static final long serialVersionUID = 1065902958002637624L;
  
  private String mPhotosPath = null;
  private String mAudioPath = null;
  private String mVideoPath = null;
  private String mMessagePath = null;
  private String mQuery = null;
  private String mResponse = null;
  /**
   * Starts as false; only setDirty changes it here.
   */
  private boolean mIsDirty = false;
  private VodStreamModel mVodStream = null;
  
  public DataModel(String modelName) {
    super(modelName);
  }

  public void setPhotosPath(String photoPath) {
    mPhotosPath = photoPath;
  }
  public String getPhotosPath() {
    return mPhotosPath;
  }
  public String getAudioPath() {
    return mAudioPath;
  }
  public void setAudioPath(String audioPath) {
    mAudioPath = audioPath;
  }
  public String getVideoPath() {
    return mVideoPath;
  }
  public void setVideoPath(String videoPath) {
    mVideoPath = videoPath;
  }
  public String getMessagePath() {
    return mMessagePath;
  }
  public void setMessagePath(String messagePath) {
    mMessagePath = messagePath;
  }
  public void setQuery(String query) {
    mQuery = query;
  }
  public String getQuery() {
    return mQuery;
  }
  public void setResponse(String rsp) {
    mResponse = rsp;
  }
  public String getResponse() {
    return mResponse;
  }
  public void setDirty(boolean b) {
    mIsDirty = b;
  }
  public boolean isDirty() {
    return mIsDirty;
  }
  public VodStreamModel getVodStream() {
    return mVodStream;
  }
  public void setVodStream(VodStreamModel vodStream) {
    mVodStream = vodStream;
  }
}
