/*
 * Keeps one process-wide list of announcements in insertion order. getInstance creates the board
 * lazily, addAnnouncement wraps its arguments in an Announcement owned by this board, and
 * getTitles copies the titles out in the same order. clearInstance drops the board, so the next
 * getInstance starts with an empty list.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class AnnouncementBoard
{
	private static AnnouncementBoard instance;

	private List announcements;

	private AnnouncementBoard()
	{
		super();
		this.announcements = new ArrayList();
	}

	public static AnnouncementBoard getInstance()
	{
		if (instance == null)
		{
			instance = new AnnouncementBoard();
		}

		return instance;
	}

	public final void addAnnouncement(final String title, final Date date,
			final String sender)
	{
		final Announcement announcement = new Announcement(this, title, date, sender);
		this.announcements.add(announcement);
	}

	public final List getAnnouncements()
	{
		// Returns the board's own list rather than a copy, so later additions show up in it.
		return this.announcements;
	}

	public final List getTitles()
	{
		// A fresh list on each call: announcements added with titles A then B give [A, B], and an
		// empty board gives an empty list.
		final List titles = new ArrayList();

		for (final Iterator iter = this.announcements.iterator(); iter.hasNext();)
		{
			final Announcement element = (Announcement) iter.next();
			titles.add(element.title);
		}

		return titles;
	}

	public static void clearInstance()
	{
		instance = null;
	}
}
