/*
 * Adds each user that its RootParser base reports under calls_to to the calls-to list of the
 * CallsController's model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.UserModel;

final class CallsToHandler extends RootParser {
	
	private CallsController parent;

	CallsToHandler(CallsController parent, String rootElementName) {
		super(parent, rootElementName);
		this.parent = parent;

	}

	@Override
	public final void onUserLoaded(UserModel user_) {
		parent.callsModel.addCallsToUser(user_);
	}

}
