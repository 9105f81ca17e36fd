/*
 * Reads a setting element's id at start and its text as an integer, then stores the pair in
 * AccountController's mobileSettings.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class SettingHandler extends ElementHandler {

	private AccountController parent;

	SettingHandler(AccountController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		parent.settingId = getAttribute("id");
	}

	@Override
	public final void onText(String str) {
		if (str != null) {

			str = str.trim();  // remove whitespaces

			if (parent.settingId != null) {

				Integer settingValue = null;

				try {
					// Text that is not a whole number, such as "on" or "1.5", leaves settingValue
					// null and the setting is skipped; " 12 " parses as 12 because it was trimmed
					// first.
					settingValue = Integer.parseInt(str);
				} catch (Exception ex) {}

				if (settingValue != null) {
					parent.mobileSettings.addSetting(parent.settingId, settingValue);
				}

			}
		}
	}
}
