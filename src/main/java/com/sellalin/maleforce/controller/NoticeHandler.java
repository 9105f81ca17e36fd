/*
 * Builds one KeyedValues entry per notice element, keyed by its type attribute.
 * SettingValueHandler adds values to it, and end stores it in the registry that ConfigLoader set
 * up.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.KeyedValues;

final class NoticeHandler extends ElementHandler {

	private AccountController parent;

	NoticeHandler(AccountController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {

		parent.keyedValues = new KeyedValues();
		parent.keyedValues.setKey(getAttribute("type"));
	}
	

	@Override
	public final void onElementEnd() {

		parent.keyedValuesRegistry.addEntry(parent.keyedValues);
	}

}
