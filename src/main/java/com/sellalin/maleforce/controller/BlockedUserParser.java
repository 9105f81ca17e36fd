package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.BlockedUserModel;

final class BlockedUserParser extends ElementHandler {

	private BlockedUsersParser holder;

	/**
	 * @param holder listens for blocked users complete
	 * @param elementName blocked user element name
	 */
	BlockedUserParser(final BlockedUsersParser holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		// Each element replaces the holder's blockedUser with a new model, so the holder must take
		// the previous one before the next element starts.
		holder.blockedUser = new BlockedUserModel();
		holder.blockedUser.setTimestamp(this.getDateAttribute("date"));
	}

}
