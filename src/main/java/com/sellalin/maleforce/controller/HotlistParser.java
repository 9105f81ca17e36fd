/*
 * Handles the hotlist element: its start stores the "all" count on the holder's hotlist model, and
 * each user loaded beneath it is added with addHotlistedUser, not the addHotlistUser used by
 * BlockedUserListParser.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.UserModel;

final class HotlistParser extends UserHandler {

	private HotlistListController holder;

	/**
	 * @param holder hotlist user parser
	 * @param elementName favourites element name
	 */
	HotlistParser(final HotlistListController holder, final String elementName) {
		super(holder, elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		holder.hotlistModel.setAllHotlisted(this.getIntAttribute("all"));
	}

	@Override
	public final void onUserLoaded(final UserModel user) {
		holder.hotlistModel.addHotlistedUser(user);
	}

}
