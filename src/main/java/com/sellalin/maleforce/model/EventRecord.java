/*
 * Mutable bean describing one event, filled field by field through setters and stored in
 * SyncState's entry list.
 */
package com.sellalin.maleforce.model;

import java.util.Date;

public final class EventRecord
{
	private long timestamp;

	/**
	 * Like every primitive field here, it stays 0 until its setter is called.
	 */
	private int count;

	private String title;

	private String subtitle;

	/**
	 * Date and level have setters but no getters in this class, so they are write-only here.
	 */
	private Date date;

	private int level;

	public final long getTimestamp()
	{
		return this.timestamp;
	}

	public final void setTimestamp(final long newTimestamp)
	{
		this.timestamp = newTimestamp;
	}

	public final int getCount()
	{
		return this.count;
	}

	public final void setCount(final int newCount)
	{
		this.count = newCount;
	}

	public final void setDate(final Date newDate)
	{
		this.date = newDate;
	}

	public final void setLevel(final int newLevel)
	{
		this.level = newLevel;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final void setTitle(final String newTitle)
	{
		this.title = newTitle;
	}

	public final String getSubtitle()
	{
		return this.subtitle;
	}

	public final void setSubtitle(final String newSubtitle)
	{
		this.subtitle = newSubtitle;
	}

}
