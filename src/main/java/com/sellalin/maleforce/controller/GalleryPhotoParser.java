/*
 * Builds a new PhotosModel from the four size attributes of each photo element and appends it to
 * the gallery of the holder's current user, so every repeated element adds one more photo.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.PhotosModel;

final class GalleryPhotoParser extends ElementHandler {

	private UserController holder;

	/**
	 * @param elementName photo element name
	 */
	GalleryPhotoParser(final UserController holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		final PhotosModel photo = new PhotosModel();
		photo.setSmall(this.getAttribute("small"));
		photo.setMedium(this.getAttribute("medium"));
		photo.setLarge(this.getAttribute("large"));
		// The attribute is named extra_large, while the setter is setXtraLarge.
		photo.setXtraLarge(this.getAttribute("extra_large"));

		holder.user.getGallery().addPhoto(photo);
	}

}
