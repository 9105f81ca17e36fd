package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.AnnouncementBoard;

import java.util.Date;

/**
 * This class implements an AnnouncementBoard controller that parses the app status response
 * and stores it in the AnnouncementBoard data model.
 * 
 */
public final class AppStatusController extends ElementHandler {
	
	
	
	AnnouncementBoard appStatusModel;
	
	
	String statusText;
	Date lastUpdated;
	String statusNote;
	
	/**
	 * The constructor,
	 * which registers the <code>&lt;data&gt;</code> node as the base element
	 * of the XML structure, with one child <code>&lt;app_status&gt;</code>.
	 */
	public AppStatusController() {
		super("data");
		
		// The child handler receives this controller, giving it access to appStatusModel and the
		// status fields.
		this.addChild(new TitleDateHandler(this, "app_status"));
	}
	
	/**
	 * Re-initialises this controller's model object,
	 * to prepare it for filling in with values from the parsed server response.
	 */
	@Override
	public final void onElementStart() {
		// The board is cleared before app_status is parsed, so the child handler writes into the
		// instance fetched here.
		AnnouncementBoard.clearInstance();
		appStatusModel = AnnouncementBoard.getInstance();
		
	}
	

	
	
	

}
