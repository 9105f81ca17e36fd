/*
 * Cache state holder. It keeps a map of day numbers already checked and an optional NASModel. Days
 * are recorded by addDay and queried by hasCheckedDay, and the NAS model counts only when it is
 * present and reports itself valid.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.HashMap;

public class AppCacheManagerModel extends DocumentObject {

  private static final long serialVersionUID = 972654644267732073L;
  
  public static final String TAG = "AppCacheManagerModel";
  
  private HashMap mDayChecker = new HashMap();
  private NASModel mNasModel;

  public AppCacheManagerModel() {
    super("app_cache_manager_model");
  }
  
  public HashMap getDayChecker() {
    return mDayChecker;
  }
  /**
   * Only true is ever stored, so a day, once added, reads as checked.
   */
  public void addDay(Integer day) {
    if (mDayChecker != null) {
      mDayChecker.put(day, true);
    }
  }
  public boolean hasCheckedDay(Integer day) {
    if (mDayChecker != null && mDayChecker.containsKey(day)) {
      // Any day never added gives false.
      return ((Boolean)mDayChecker.get(day)).booleanValue();
    } else {
      return false;
    }
  }
  
  public NASModel getNasModel() {
    return mNasModel;
  }
  public void setNasModel(NASModel m) {
    mNasModel = m;
  }
  /**
   * False when no model is set or when the model's isValid returns false.
   */
  public boolean hasValidNASModel() {
    return(mNasModel != null && mNasModel.isValid());
  }

}
