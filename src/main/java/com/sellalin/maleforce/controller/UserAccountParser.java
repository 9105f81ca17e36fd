/*
 * Parses an account response into a freshly reset UserAccountModel singleton, using an account
 * handler whose history child passes each transaction element to a TransactionHandler.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.UserAccountModel;

public final class UserAccountParser extends ElementHandler 
{
	UserAccountModel userAccount = null;

	public UserAccountParser()
	{
		super ("data");

		UserAccountModel.resetModel();
		userAccount = UserAccountModel.getInstance();

		ElementHandler mainList = new AccountHandler(this, "account");
		ElementHandler history = new ElementHandler("history");
		history.addChild(new TransactionHandler(this, "transaction"));
		mainList.addChild(history);
		addChild(mainList);
	}
}
