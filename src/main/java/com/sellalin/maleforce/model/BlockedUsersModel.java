/*
 * Lazily created singleton DataModel listing BlockedUserModel entries plus a blocked count.
 * getSmallPhotoUrls builds one photo path per entry by putting the inherited photos path in front
 * of each small photo name.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockedUsersModel extends DataModel {

  private static final long serialVersionUID = 2058981383482762147L;
  
  private static BlockedUsersModel instance = null;
  private List mBlockedUsers = new ArrayList();
  private int mAllBlocked;

  private BlockedUsersModel() {
    super("blocked_users");
  }

  public static BlockedUsersModel getInstance() {
    if (instance == null) {
      instance = new BlockedUsersModel();
    }
    return instance;
  }

  public List getBlockedUsers() {
    return mBlockedUsers;
  }

  public void addBlockedUser(BlockedUserModel buser) {
    mBlockedUsers.add(buser);
  }

  public boolean hasBlockedUsers() {
    return (mBlockedUsers != null && mBlockedUsers.size() > 0);
  }

  /**
   * Returns exactly one element per blocked user, in list order, with null where no small photo
   * exists, so positions match getBlockedUsers. Example: photos path "p/" and small photo "a.jpg"
   * give "p/a.jpg". Each entry's user and its photos must be non-null.
   */
  public List getSmallPhotoUrls() {
    List photoList = new ArrayList();
    BlockedUserModel buser = null;
    UserModel user = null;
    String path = null;
    String smallPhotoPath = null;
    for (Iterator iter = mBlockedUsers.iterator(); iter.hasNext();) {
      buser = (BlockedUserModel)iter.next();
      user = buser.getUser();
      smallPhotoPath = user.getPhotos().getSmall();
      if (smallPhotoPath != null && smallPhotoPath.length() > 0) {
        path = getPhotosPath() + smallPhotoPath;
      } else {
        path = null;
      }
      photoList.add(path);
    }
    return photoList;
  }

  public int getAllBlocked() {
    return mAllBlocked;
  }

  public void setAllBlocked(int w) {
    mAllBlocked = w;
  }

  public static void resetModel() {
    instance = null;
  }
}
