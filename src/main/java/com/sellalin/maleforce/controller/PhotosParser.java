/*
 * Copies the four size attributes of a photos element onto the single photos model of the holder's
 * current user. Unlike GalleryPhotoParser, it overwrites rather than appends, so a later element
 * replaces the earlier values.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class PhotosParser extends ElementHandler {

	private UserController holder;

	/**
	 * @param elementName photos element name
	 */
	PhotosParser(final UserController holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		holder.user.getPhotos().setSmall(this.getAttribute("small"));
		holder.user.getPhotos().setMedium(this.getAttribute("medium"));
		holder.user.getPhotos().setLarge(this.getAttribute("large"));
		holder.user.getPhotos().setXtraLarge(this.getAttribute("extra_large"));
	}

}
