/*
 * XML element handler for registration responses. When the named element starts, it posts a
 * ClearErrorsRunnable to the registration screen's UI thread, so that runnable runs on the UI
 * thread.
 */
package com.sellalin.maleforce.v2.view;

import com.sellalin.common.xml.ElementHandler;

final class ResponseCompleteHandler extends ElementHandler {

	final RegistrationView registrationView;
	
	ResponseCompleteHandler(RegistrationView registerView, String elementName) {
		
		super(elementName);
		
		registrationView = registerView;
	}
	
	public void onElementStart() {
		
		registrationView.runOnUiThread(new ClearErrorsRunnable(this));
		
	}

}
