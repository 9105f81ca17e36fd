/*
 * Fills LoginController's login object with the status, token, message and nick attributes of the
 * login response element as soon as it starts.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class LoginResponseHandler extends ElementHandler {
	
	private LoginController parent;

	LoginResponseHandler(LoginController parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		parent.login.setLoginStatus(this.getIntAttribute("status"));
		parent.login.setLoginToken(this.getAttribute("token"));
		parent.login.setLoginMessage(this.getAttribute("message"));
		parent.login.setNickName(this.getAttribute("nick"));
	}

}
