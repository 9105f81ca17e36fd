/*
 * Adds the id attribute of each element to the login object's hotlist through AccountController; a
 * missing id is passed on as whatever getLongAttribute returns.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class HotlistUserHandler extends ElementHandler {

	private AccountController parent;
	

	HotlistUserHandler(AccountController parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		Long userId = this.getLongAttribute("id");
		parent.login.addHotlistUserId(userId);
	}

}
