/*
 * Builds an attachment from one element's attributes and adds it to the message held in
 * ListedMessageParser's shared message field, so that message must already exist when this element
 * starts.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MessageAttachmentModel;

final class AttachmentHandler extends ElementHandler {
	
	private ListedMessageParser parent;

	AttachmentHandler(ListedMessageParser parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		MessageAttachmentModel attachment = new MessageAttachmentModel();
		attachment.setAttachmentId(this.getLongAttribute("id"));
		attachment.setType(this.getAttribute("type"));
		
		// Only complete attachments are kept: a photo needs both a small and a large image, a
		// video needs a path, and any other type is dropped.
		if (attachment.isPhotoAttachment()) {
			attachment.setSmallPhoto(this.getAttribute("small"));
			attachment.setLargePhoto(this.getAttribute("large"));
			if (attachment.hasSmallPhoto() && attachment.hasLargePhoto()) {
				parent.message.addPhotoAttachment(attachment);
			}
		} else if (attachment.isVideoAttachment()) {
			attachment.setVideoPath(this.getAttribute("path"));
			if (attachment.hasVideoPath()) {
				parent.message.addVideoAttachment(attachment);
			}
		}
	}

}
