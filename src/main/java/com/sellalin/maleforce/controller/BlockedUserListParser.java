/*
 * Adds each user that UserHandler loads under the handled element to the holder's hotlist model
 * through addHotlistUser, reusing UserHandler's user parsing.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.UserModel;

final class BlockedUserListParser extends UserHandler {

	private HotlistListController holder;

	BlockedUserListParser(final HotlistListController holder, final String elementName) {
		super(holder, elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.maleforce.controller.UserHandler#onUserLoaded(com.sellalin.maleforce.model.UserModel)
	 */
	@Override
	public final void onUserLoaded(final UserModel user) {
		holder.hotlistModel.addHotlistUser(user);
	}

}
