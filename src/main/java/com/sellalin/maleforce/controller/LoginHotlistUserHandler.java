/*
 * Adds each element's id attribute to the hotlist of LoginController's login object; it mirrors
 * HotlistUserHandler but works on a LoginController.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class LoginHotlistUserHandler extends ElementHandler {
	
	private LoginController parent;
	

	LoginHotlistUserHandler(LoginController parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		Long userId = this.getLongAttribute("id");
		parent.login.addHotlistUserId(userId);
	}

}
