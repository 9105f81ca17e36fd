/*
 * Clears the KeyedValuesRegistry singleton, then stores the instance it returns afterwards in
 * AccountController. NoticeHandler adds entries to that field, so this element must start before
 * any notice.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.KeyedValuesRegistry;

/**
 *
 * This xml tag parser resets the KeyedValuesRegistry
 *
 */

final class ConfigLoader extends ElementHandler {

	private AccountController parent;

	ConfigLoader(AccountController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		KeyedValuesRegistry.clearInstance();
		parent.keyedValuesRegistry = KeyedValuesRegistry.getInstance();
	}
}
