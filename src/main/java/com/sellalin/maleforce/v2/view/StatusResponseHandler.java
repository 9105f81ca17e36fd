/*
 * XML element handler that, when the element starts, copies its "status" and "message" attributes
 * into the registration view's extraInteger and extraString fields.
 */
package com.sellalin.maleforce.v2.view;

import com.sellalin.common.xml.ElementHandler;

final class StatusResponseHandler extends ElementHandler {

	private RegistrationView registrationView;

	StatusResponseHandler(RegistrationView registerView, String elementName) {
		
		super(elementName);
		
		registrationView = registerView;
	}
	
	public void onElementStart() {
		
		registrationView.extraInteger = getIntAttribute("status");
		registrationView.extraString = getAttribute("message");		
	}

}
