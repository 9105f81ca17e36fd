/*
 * Keeps every video id passed to incCount in a list, and the count is the size of that list.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

class MessageVideoEnforcerModel$VideoDayViewModel extends DocumentObject {
	private static final long serialVersionUID = -2111518183836728949L;
	List videoIds = null;
	
	MessageVideoEnforcerModel$VideoDayViewModel() {
		super("VideoDayViewModel");
		videoIds = new ArrayList();
	}
	
	/**
	 * Duplicates are kept, so adding id 5 twice gives a count of 2.
	 */
	void incCount(long pId) {
		videoIds.add(pId);	
	}
	
	boolean contains(long videoId) {
		if (videoIds.contains(videoId)) return true;
		else return false;
	}
	
	int getCount() {
		return videoIds.size();
	}
	
}
