/*
 * Keeps every photo id passed to incCount in a list, and the count is the size of that list.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

class MessagePhotoEnforcerModel$PhotoDayViewModel extends DocumentObject {
	private static final long serialVersionUID = -2111518183836728949L;
	List photoIds = null;
	
	MessagePhotoEnforcerModel$PhotoDayViewModel() {
		super("PhotoDayViewModel");
		photoIds = new ArrayList();
	}
	
	/**
	 * Duplicates are kept, so adding id 5 twice gives a count of 2.
	 */
	void incCount(long pId) {
		photoIds.add(pId);	
	}
	
	boolean contains(long photoId) {
		if (photoIds.contains(photoId)) return true;
		else return false;
	}
	
	int getCount() {
		return photoIds.size();
	}
	
}
