/*
 * Calls resetHotlist on LoginController's login object each time this element starts; it is the
 * LoginController counterpart of HotlistResetHandler.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class LoginHotlistResetHandler extends ElementHandler {
	
	private LoginController parent;
	

	LoginHotlistResetHandler(LoginController parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		parent.login.resetHotlist();
	}

}
