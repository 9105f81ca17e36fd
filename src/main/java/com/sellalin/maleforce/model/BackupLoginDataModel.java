/*
 * Lazily created singleton holding the login status, token, nickname and message. Every field is
 * null until set. resetModel drops the instance, so the next getInstance starts with all fields
 * null.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class BackupLoginDataModel extends DocumentObject {

  private static final long serialVersionUID = 7105673324000269800L;
  
  /**
   * Same value as the node name passed to the superclass in the constructor.
   */
  public static final String LOGIN_DATA = "login_data";

  private static BackupLoginDataModel instance = null;
  
  private Integer mLoginStatus = null;
  private String mLoginToken = null;
  private String mNickName = null;
  private String mLoginMessage = null;

  private BackupLoginDataModel() {
    super("login_data");
  }

  public static BackupLoginDataModel getInstance() {
    if (instance == null) {
      instance = new BackupLoginDataModel();
    }
    return instance;
  }
  
  public Integer getLoginStatus() {
    return mLoginStatus;
  }

  public void setLoginStatus(Integer loginStatus) {
    mLoginStatus = loginStatus;
  }

  public String getLoginToken() {
    return mLoginToken;
  }

  public void setLoginToken(String loginToken) {
    mLoginToken = loginToken;
  }
  
  /**
   * A null or empty token counts as no token.
   */
  public boolean hasLoginToken() {
    return (mLoginToken != null && mLoginToken.length() > 0);
  }

  public String getNickName() {
    return mNickName;
  }

  public void setNickName(String nickName) {
    mNickName = nickName;
  }

  public String getLoginMessage() {
    return mLoginMessage;
  }

  public void setLoginMessage(String msg) {
    mLoginMessage = msg;
  }

  public static void resetModel() {
    instance = null;
  }
}
