/*
 * Stores the main and fallback attributes of the category element in ServiceResponseParser's
 * service model when the element starts; a repeated element overwrites both.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class CategoryHandler extends ElementHandler {
	
	private ServiceResponseParser parent;
	

	CategoryHandler(ServiceResponseParser parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		parent.serviceModel.setCategoryMain(this.getAttribute("main"));
		parent.serviceModel.setCategoryFallback(this.getAttribute("fallback"));
	}

}
