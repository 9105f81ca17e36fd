/*
 * Copies the username and password attributes of the login element into ServiceResponseParser's
 * service model when the element starts.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class LoginHandler extends ElementHandler {
	
	private ServiceResponseParser parent;
	

	LoginHandler(ServiceResponseParser parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		parent.serviceModel.setUsername(this.getAttribute("username"));
		parent.serviceModel.setPassword(this.getAttribute("password"));
	}

}
