/*
 * Calls resetHotlist on the login object AccountController holds, each time this element starts;
 * it reads no attributes or text.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class HotlistResetHandler extends ElementHandler {

	private AccountController parent;
	

	HotlistResetHandler(AccountController parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		parent.login.resetHotlist();
	}

}
