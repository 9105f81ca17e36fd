/*
 * Copies the id and message attributes of an error element into the request's errorCode and
 * errorMessage fields when the element starts.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ErrorElementHandler extends ElementHandler {
	
	private MaleforceRequest target;

	ErrorElementHandler(MaleforceRequest target, String strPath) {
		super(strPath);
		this.target = target;
	}

	@Override
	public final void onElementStart() {
		target.errorCode = this.getAttribute("id");
		target.errorMessage = this.getAttribute("message");
	}

}
