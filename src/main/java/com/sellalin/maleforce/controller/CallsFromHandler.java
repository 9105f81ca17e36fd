/*
 * Adds each user that its RootParser base reports under calls_from to the calls-from list of the
 * CallsController's model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.UserModel;

final class CallsFromHandler extends RootParser {
	
	private CallsController parent;

	CallsFromHandler(CallsController parent, String rootElementName) {
		super(parent, rootElementName);
		this.parent = parent;
		
	}

	@Override
	public final void onUserLoaded(UserModel user_) {
		parent.callsModel.addCallsFromUser(user_);
	}

}
