package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class BlockedParser extends ElementHandler {

	private BlockedUsersParser holder;

	/**
	 * @param holder listens for blocked object built
	 * @param elementName blocked element name.
	 */
	BlockedParser(final BlockedUsersParser holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}


	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		// Only the all attribute is read; it sets the blocked total on the holder's blockedUsers.
		holder.blockedUsers.setAllBlocked(this.getIntAttribute("all"));
	}

}
