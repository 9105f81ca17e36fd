/*
 * Pairs one blocked user with a timestamp, in a node named "blocked_user". Both are null until
 * set, and hasUser checks the user.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.Date;

public class BlockedUserModel extends DocumentObject {

  private static final long serialVersionUID = 5306232584796266481L;
  
  private UserModel mUser;
  private Date mTimestamp;

  public BlockedUserModel() {
    super("blocked_user");
  }

  public UserModel getUser() {
    return mUser;
  }

  public void setUser(UserModel user) {
    mUser = user;
  }

  public Date getTimestamp() {
    return mTimestamp;
  }

  public void setTimestamp(Date date) {
    mTimestamp = date;
  }

  public boolean hasUser() {
    return (mUser != null);
  }
}
