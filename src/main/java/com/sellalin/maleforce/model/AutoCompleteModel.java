/*
 * Lazily created singleton that records locations and usernames the user has entered, plus whether
 * the last search was national. Locations are kept without duplicates. Usernames keep every entry,
 * in the order entered. resetModel drops the instance, so all three values return to their
 * starting state on the next getInstance.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteModel extends DocumentObject {

    private static final long serialVersionUID = -3638561927868792985L;

    private static AutoCompleteModel instance = null;

    private List mLocationsEntered = null;
    private List mUsernamesEntered = null;
    /**
     * Starts as true until setLastSearchNational changes it.
     */
    private boolean isLastSearchNational = true;

    private AutoCompleteModel() {
	super("auto_complete_model");
	mLocationsEntered = new ArrayList();
	mUsernamesEntered = new ArrayList();
    }

    public static AutoCompleteModel getInstance() {
	if (instance == null) {
	    instance = new AutoCompleteModel();
	}
	return instance;
    }

    public List getLocationsEntered() {
	return mLocationsEntered;
    }

    /**
     * Returns true only when the location was added. The check uses equals, so it is
     * case-sensitive. Example: adding "Paris" twice gives true and then false, while "paris" would
     * still be added.
     */
    public boolean addLocationEntered(String location) {
	boolean bRet = false;

	if (!mLocationsEntered.contains(location)) {
	    mLocationsEntered.add(location);
	    bRet = true;
	}

	return bRet;
    }

    public boolean hasLocations() {
	return (mLocationsEntered != null && mLocationsEntered.size() > 0);
    }

    public List getUsernamesEntered() {
	return mUsernamesEntered;
    }

    /**
     * No duplicate check: the same name entered twice appears twice.
     */
    public void addUsernameEntered(String username) {
	mUsernamesEntered.add(username);
    }

    public boolean hasUsernames() {
	return (mUsernamesEntered != null && mUsernamesEntered.size() > 0);
    }

    public boolean isLastSearchNational() {
	return isLastSearchNational;
    }

    public void setLastSearchNational(boolean isLastSearchNational) {
	this.isLastSearchNational = isLastSearchNational;
    }

    public static void resetModel() {
	instance = null;
    }
}
