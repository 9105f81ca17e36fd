/*
 * DataModel holding two child nodes, calls_to_list and calls_from_list, whose children are
 * UserModel nodes. Users added through addCallsToUser or addCallsFromUser become children of the
 * matching node. The getters copy those children into new lists, so editing a returned list leaves
 * the model unchanged. getSmallPhotoUrls merges photo paths from both lists.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CallsModel extends DataModel {

  private static final long serialVersionUID = 2421738754223250597L;
  
  public CallsModel() {
    super("calls_model");
    addChild(new DocumentObject("calls_to_list"));
    addChild(new DocumentObject("calls_from_list"));
  }

  @Override
  public void reset() {
    findDocumentObject("calls_to_list").reset();
    findDocumentObject("calls_from_list").reset();
    setPhotosPath(null);
    setAudioPath(null);
    setVideoPath(null);
    setQuery(null);
    setResponse(null);
  }

  /**
   * Casts each child to UserModel, so any other kind of child under the node throws
   * ClassCastException.
   */
  private ArrayList getUserList2(String userType) {
    List<DocumentObject> children = null;
    final String logMessage = "getUserList() [" + userType + "]";
    DocumentObject doc = findDocumentObject(userType);
    children = doc.getChildren();
    ArrayList appList = new ArrayList(children.size());
    UserModel user = null;
    for (DocumentObject childDoc : children) {
      user = (UserModel)childDoc;
      appList.add(user);
    }
    return appList;
  }

  private void addUserToList(UserModel user, String userType) {
    DocumentObject doc = findDocumentObject(userType);
    doc.addChild(user);
  }

  public List getCallsTo() {
    return getUserList2("calls_to_list");
  }
  
  public void addCallsToUser(UserModel user) {
    final String logMessage = "addCallsToUser() " + user.getProfileName();
    addUserToList(user, "calls_to_list");
  }

  public List getCallsFrom() {
    return getUserList2("calls_from_list");
  }

  public void addCallsFromUser(UserModel user) {
    final String logMessage = "addCallsFromUser() " + user.getProfileName();
    addUserToList(user, "calls_from_list");
  }
  
  /**
   * Being a set, repeated paths collapse to one entry and order is not kept. For example, a user
   * found in both lists gives a single entry.
   */
  public Set getSmallPhotoUrls() {
    HashSet s = new HashSet();
    for (UserModel callsToUser : (List<UserModel>) getCallsTo()) {
      s.add(getPhotosPath() + callsToUser.getPhotos().getSmall());
    }
    for (UserModel callsFromUser : (List<UserModel>) getCallsFrom()) {
      s.add(getPhotosPath() + callsFromUser.getPhotos().getSmall());
    }
    return s;
  }

}
