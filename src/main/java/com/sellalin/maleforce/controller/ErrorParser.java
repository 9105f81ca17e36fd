/*
 * Copies the id and message attributes of an error element into its ErrorState, where hasErrorCode
 * and isAuthorisationRequired later read them.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ErrorParser extends ElementHandler {
	
	private ErrorState parent;
	
	ErrorParser(final ErrorState parent, final String elementName) {
		super(elementName);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		// The id attribute is the error code.
		parent.setErrorCode(this.getAttribute("id"));  
		parent.setErrorMessage(this.getAttribute("message"));
	}

}
