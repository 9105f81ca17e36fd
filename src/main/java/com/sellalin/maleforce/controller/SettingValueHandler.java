/*
 * Adds each element's value attribute to the KeyedValues entry in AccountController, so
 * NoticeHandler must have set keyedValues beforehand.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class SettingValueHandler extends ElementHandler {

	private AccountController parent;

	SettingValueHandler(AccountController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		parent.keyedValues.addValue(getAttribute("value"));
	}

}
