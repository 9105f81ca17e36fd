/*
 * Holds one announcement's title, date and sender, plus the board that created it. Only getters
 * are public, so the values are fixed when the object is constructed.
 */
package com.sellalin.maleforce.model;

import java.util.Date;

public final class Announcement
{
	private AnnouncementBoard owner;

	/**
	 * Package-private so AnnouncementBoard.getTitles can read it without going through the getter.
	 */
	String title;

	private Date date;

	private String sender;

	public Announcement(final AnnouncementBoard owner, final String title,
			final Date date, final String sender)
	{
		super();
		this.owner = owner;
		this.title = title;
		this.date = date;
		this.sender = sender;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final Date getDate()
	{
		return this.date;
	}

	public final String getSender()
	{
		return this.sender;
	}
}
