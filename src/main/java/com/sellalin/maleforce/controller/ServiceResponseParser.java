/*
 * Handles the response element of a service request. Its start writes the status, message and name
 * attributes into the VoIPServiceModel singleton. Payment, credentials and category child handlers
 * parse the nested elements.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.VoIPServiceModel;

public final class ServiceResponseParser extends ElementHandler {

	VoIPServiceModel serviceModel = null;

	private ElementHandler paymentParser = new BalanceHandler(this, "payment");
	private ElementHandler credentialsParser = new LoginHandler(this, "credentials");
	private ElementHandler categoryParser = new CategoryHandler(this, "category");


	/**
	 * Constructs a new handler for the response element.
	 */
	public ServiceResponseParser() {
		super("response");
		
		// Constructing a parser resets the shared model, so create one only when a new response is
		// about to be parsed.
		VoIPServiceModel.resetModel();
		serviceModel = VoIPServiceModel.getInstance();

		this.addChild(paymentParser);
		this.addChild(credentialsParser);
		this.addChild(categoryParser);		
	}

	@Override
	public final void onElementStart() {
		
		serviceModel.setServiceStatus(this.getIntAttribute("status"));
		serviceModel.setServiceMessage(this.getAttribute("message"));
		serviceModel.setServiceName(this.getAttribute("name"));
		
	}

}
