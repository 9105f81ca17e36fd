/*
 * Process-wide sync bookkeeping: the last sync date, a long offset and an ordered list of
 * EventRecord entries, created lazily by getInstance. Until they are set, the date is null and the
 * offset 0. clearInstance drops everything, so the next getInstance starts empty.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SyncState
{
	private static SyncState instance;

	private Date syncDate;

	private long offset;

	private List entries;

	private SyncState()
	{
		super();
		this.entries = new ArrayList();
	}

	public static SyncState getInstance()
	{
		if (instance == null)
		{
			instance = new SyncState();
		}

		return instance;
	}

	public final Date getSyncDate()
	{
		return this.syncDate;
	}

	public final void setSyncDate(final Date newSyncDate)
	{
		this.syncDate = newSyncDate;
	}

	public final long getOffset()
	{
		return this.offset;
	}

	public final void setOffset(final long newOffset)
	{
		this.offset = newOffset;
	}

	public final void addEntry(final EventRecord entry)
	{
		this.entries.add(entry);
	}

	public final List getEntries()
	{
		// Returns the stored list itself rather than a copy, so entries added later through
		// addEntry show up in it.
		return this.entries;
	}

	public static void clearInstance()
	{
		instance = null;
	}
}
