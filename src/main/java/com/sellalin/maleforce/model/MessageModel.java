package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Contains message details
 * 
 * {@link UserModel} contains message sender details
 */
public class MessageModel extends DocumentObject {
	private static final long serialVersionUID = 2160419069741409166L;
	private Integer mRead          = null;
	private String  mSubject       = null;
	private Date    mDate          = null;
	private String  mBody          = null;
	private Integer mGuest         = null;
	private String  mFrom          = null;
	private List    mPhotoAttachments      = null;
	private List    mVideoAttachments      = null;

	/**
	 * Both lists start empty, so the add methods need no null check of their own.
	 */
	public MessageModel() {
		super("message_model");
		mPhotoAttachments = new ArrayList();
		mVideoAttachments = new ArrayList();
	}
	
	/**
	 * Returns the user, sender of the message, if any
	 * @return UserModel user that sent the message
	 */
	public UserModel getUser() {
		// The sender is not kept in a field. It lives as a child document added by setUser and is
		// found again by its name.
		return (UserModel)findDocumentObject("user_model");
	}
	
	/**
	 * Sets read flag
	 */
	public void setRead(Integer mRead) {
		this.mRead = mRead;
	}
	
	/**
	 * Gets read flag
	 * @return Integer read flag value
	 */
	public Integer getRead() {
		return mRead;
	}
	
	/**
	 * Returns true if the message has been read, false otherwise
	 * @return boolean true if message read, false otherwise
	 */
	public boolean hasReadMessage() {
		// Any non-zero read flag counts as read. The flag must be set first, because unboxing a
		// null Integer throws.
		return (mRead.intValue() != 0);
	}
	
	/**
	 * Sets the message subject
	 * @param subject string with the message subject
	 */
	public void setSubject(String subject) {
		this.mSubject = subject;
	}
	
	/**
	 * Returns the message subject
	 * @return string message subject
	 */
	public String getSubject() {
		return mSubject;
	}
	
	/**
	 * Sets the text body of the message
	 * @param body string with the text message body
	 */
	public void setBody(String body) {
		this.mBody = body;
	}
	
	/**
	 * Returns the text body of the message
	 * @return string with text message body
	 */
	public String getBody() {
		return mBody;
	}
	
	/**
	 * Sets the date and the time of the message
	 * @param date date object representing date and time of the message
	 */
	public void setDate(Date date) {
		this.mDate = date;
	}
	
	/**
	 * Returns the date and time of the message
	 * @return date object representing date and time of the message
	 */
	public Date getDate() {
		return mDate;
	}
	
	/**
	 * Sets the sender of the message
	 * @param user object with the sender of the message
	 */
	public void setUser(UserModel user) {
		// The user is added as a child document, and getUser reads it back through the child
		// lookup by name.
		this.addChild(user);
	}
	
	/**
	 * Sets the guest flag of the sender
	 * @param guest {@link Integer} guest flag of the sender
	 */
	public void setGuest(Integer guest) {
		this.mGuest = guest;
	}
	
	/**
	 * Returns the guest flag of the sender
	 * @return {@link Integer} guest flag of the sender
	 */
	public Integer getGuest() {
		return mGuest;
	}
	
	/**
	 * Sets the from tag
	 * @param from string with the from tag
	 */
	public void setFrom(String from) {
		this.mFrom = from;
	}
	
	/**
	 * Returns the from tag
	 * @return string with from tag
	 */
	public String getFrom() {
		return mFrom;
	}
	
	/**
	 * Returns list of {@link MessageAttachmentModel} for a photo attachment
	 * @return list of {@link MessageAttachmentModel} for a photo attachment
	 */
	public List getPhotoAttachments() {
		return mPhotoAttachments;
	}
	
	/**
	 * Adds attachment to the {@link MessageModel}
	 * @param attachment {@link MessageAttachmentModel} object with message attachment
	 */
	public void addPhotoAttachment(MessageAttachmentModel attachment) {
		mPhotoAttachments.add(attachment);
	}
	
	/**
	 * Check whether the message has attachment
	 * @return boolean true if the message has attachments, false otherwise
	 */
	public boolean hasPhotoAttachments() {
		return mPhotoAttachments != null && mPhotoAttachments.size() > 0;
	}
	
	/**
	 * Returns list of {@link MessageAttachmentModel} for a video attachment
	 * @return list of {@link MessageAttachmentModel} for a video attachment
	 */
	public List getVideoAttachments() {
		return mVideoAttachments;
	}
	
	/**
	 * Adds attachment to the {@link MessageModel}
	 * @param attachment {@link MessageAttachmentModel} object with message attachment
	 */
	public void addVideoAttachment(MessageAttachmentModel attachment) {
		mVideoAttachments.add(attachment);
	}
	
	/**
	 * Check whether the message has attachment
	 * @return boolean true if the message has attachments, false otherwise
	 */
	public boolean hasVideoAttachments() {
		return mVideoAttachments != null && mVideoAttachments.size() > 0;
	}
	
	/**
	 * This is true when either list has at least one entry. It gives the same result as
	 * hasPhotoAttachments() || hasVideoAttachments().
	 */
	public boolean hasAttachments() {
		return (mPhotoAttachments != null && mPhotoAttachments.size() > 0) ||
				(mVideoAttachments != null && mVideoAttachments.size() > 0);
	}
	
	/**
	 * These three getters read only the first photo attachment. Call them only when
	 * hasPhotoAttachments() is true, since get(0) on an empty list throws.
	 */
	public String getAttachmentSmallPhoto() {
		return ((MessageAttachmentModel)mPhotoAttachments.get(0)).getSmallPhoto();
	}

	public String getAttachmentLargePhoto() {
		return ((MessageAttachmentModel)mPhotoAttachments.get(0)).getLargePhoto();
	}

	public Long getPhotoAttachmentPhotoId() {
		return ((MessageAttachmentModel)mPhotoAttachments.get(0)).getAttachmentId();
	}
	
	/**
	 * Override equals method, that treats messages as equal if they share the same sender
	 */
	@Override
	public boolean equals(final Object object) {
		// Two messages that both have a sender are equal when the sender ids match, whatever their
		// subject or body. Otherwise the base class decides. MessagesModel.getGroupedMessages
		// relies on this to keep one entry per sender.
		MessageModel message = (MessageModel) object;
		if (message.getUser()!=null && getUser()!=null) { 
			return (message.getUser().getId() == getUser().getId());
		} else { 
			return super.equals(object);
		}
	}
	
}
