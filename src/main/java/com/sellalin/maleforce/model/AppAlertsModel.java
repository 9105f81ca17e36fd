/*
 * Lazily created singleton holding the alert messages, a total count and a last-read index.
 * getUnreadMessages sorts the shared list in place by id. It returns, in ascending order, the
 * alerts whose id is greater than the last-read id stored under "APP_ALERTS_MESSAGE" in the
 * "MALEFORCE_PREF" preferences. resetModel drops the instance, so the next getInstance starts with
 * an empty list.
 */
package com.sellalin.maleforce.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.utils.AlertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppAlertsModel extends DocumentObject {
  
  private static final long serialVersionUID = 6521695682018001698L;

  private static AppAlertsModel instance = null;

  private int mTotalAlerts = 0;
  private int mLastReadMessage = 0;
  
  private List mMessages = null;

  private AppAlertsModel() {
    super("AppAlertsModel");
    mMessages = new ArrayList();
  }

  /**
   * Builds the model on first use. After resetModel, the next call returns a new, empty model.
   */
  public static AppAlertsModel getInstance() {
    if (instance == null) {
      instance = new AppAlertsModel();
    }
    return instance;
  }

  public int getTotalAlerts() {
    return mTotalAlerts;
  }

  public void setTotalAlerts(int totalAlerts) {
    mTotalAlerts = totalAlerts;
  }

  /**
   * Returns the live list, so changes made by callers change the model.
   */
  public List getMessages() {
    return mMessages;
  }

  public void addMessages(AppAlertMessageModel msg) {
    mMessages.add(msg);
  }

  public int getLastReadMessage() {
    return mLastReadMessage;
  }

  public void setLastReadMessage(int lastReadMessage) {
    mLastReadMessage = lastReadMessage;
  }

  public ArrayList getUnreadMessages(Context ctx) {
    ArrayList unreadMessageList = new ArrayList();

    // Retrieve the preferences
    AlertUtils.init();
    // The last-read id comes from preferences, not from the mLastReadMessage field.
    SharedPreferences settings = ctx.getSharedPreferences(
        "MALEFORCE_PREF", Context.MODE_PRIVATE);

    // id of the last read message
    long lastRead = settings.getLong("APP_ALERTS_MESSAGE", 0);

    // Only read new messages
    AppAlertMessageModel msg = null;
    // Sorting changes the shared list itself. Every element must be an AppAlertMessageModel with a
    // non-null id.
    Collections.sort(mMessages);
    for (Iterator msgsIter = mMessages.iterator(); msgsIter.hasNext();) {
      msg = (AppAlertMessageModel)msgsIter.next();
      // Example: with stored id 5 and alerts 3, 7 and 9, this returns 7 and 9. When nothing is
      // stored the default is 0, so every alert with a positive id is returned.
      if (msg.getItemId() > lastRead) {
        unreadMessageList.add(msg);
      }
    }
    return unreadMessageList;
  }

  public static void resetModel() {
    instance = null;
  }

}
