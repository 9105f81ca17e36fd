/*
 * DocumentObject node holding one alert: a numeric id, message text and an optional link. Alerts
 * order by id through compareTo, which AppAlertsModel uses when it sorts its list.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class AppAlertMessageModel extends DocumentObject implements Comparable<AppAlertMessageModel>  {
  
  private static final long serialVersionUID = -3129989641315514292L;
  
  /**
   * Starts at 0, so a new alert sorts before any alert with a positive id.
   */
  private Long mItemId = 0L;
  private String mLink = null;
  private String mMessage = null;
  
  public AppAlertMessageModel() {
    super("AppAlertMessageModel");
  }

  public Long getItemId() {
    return mItemId;
  }

  public void setItemId(Long itemId) {
    mItemId = itemId;
  }

  public String getLink() {
    return mLink;
  }

  public void setLink(String link) {
    mLink = link;
  }

  public String getMessage() {
    return mMessage;
  }

  public void setMessage(String message) {
    mMessage = message;
  }

  /**
   * An empty string counts as no link.
   */
  public boolean isLinkAvailable() {
    return (mLink != null && mLink.length() > 0);
  }
  /**
   * Orders by item id in ascending order. Both ids must be non-null because Long.compareTo unboxes
   * the argument.
   */
  public int compareTo(AppAlertMessageModel another) {
    return mItemId.compareTo(another.mItemId);
  }
}
