/*
 * Describes a country: its code, a network-selection flag, an all-networks value and a child node
 * "network_list" holding NetworkModel nodes. Networks are added under that node. They can be read
 * back as a copied list, looked up by id through the DocumentObject search, or found by name
 * ignoring case.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

public class CountryModel extends DocumentObject {

  private static final long serialVersionUID = -4170410171038490621L;
  
  private String mCountryCode = null;
  private Integer mAllNetworks = null;
  private boolean mNetworkSelection = false;

  public CountryModel() {
    super("country_model");
    addChild(new DocumentObject("network_list"));
  }

  public void setCountryCode(String countryCode) {
    mCountryCode = countryCode;
  }
  public String getCountryCode() {
    return mCountryCode;
  }
  public void setNetworkSelection(boolean b) {
    mNetworkSelection = b;
  }
  public boolean isNetworkSelection() {
    return mNetworkSelection;
  }
  public void setAllNetworks(Integer allNetworks) {
    mAllNetworks = allNetworks;
  }
  public Integer getAllNetworks() {
    return mAllNetworks;
  }
  public void addNetwork(NetworkModel network) {
    DocumentObject networkList = findDocumentObject("network_list");
    networkList.addChild(network);
  }
  /**
   * Returns a new list, so editing it does not change the network_list node.
   */
  public List getNetworks() {
    DocumentObject doc = findDocumentObject("network_list");
    List<DocumentObject> children = doc.getChildren();
    ArrayList networkList = new ArrayList(getChildren().size());
    NetworkModel network = null;
    for (DocumentObject childDoc : children) {
      network = (NetworkModel)childDoc;
      networkList.add(network);
    }
    return networkList;
  }
  public NetworkModel getNetwork(Long id) {
    DocumentObject doc = findDocumentObject("network_list");
    // Searches network_list for a "network_model" child with this id. The id must be non-null
    // because it is unboxed.
    return (NetworkModel)doc.findDocumentObject("network_model", id.longValue());
  }
  /**
   * Returns the first network whose name matches ignoring case, or null when the name is null or
   * nothing matches. Example: "wifi" matches "WiFi". Each stored network's name must be non-null.
   */
  public NetworkModel getNetworkByName(String name) {
    if (name != null) {
      final List list = getNetworks();
      for (int i=0; i < list.size(); ++i) {
        if (((NetworkModel)list.get(i)).getNetworkName().equalsIgnoreCase(name)) {
          return (NetworkModel)list.get(i);
        }
      }
      return null;
    } else {
      return null;
    }
  }


}
