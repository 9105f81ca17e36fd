/*
 * Process-wide list of KeyedValues entries, created lazily and searched linearly by key ignoring
 * case. clearInstance drops it, so the next getInstance starts empty.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class KeyedValuesRegistry
{
	private static KeyedValuesRegistry instance;

	private List entries;

	private KeyedValuesRegistry()
	{
		super();
		this.entries = new ArrayList();
	}

	public static KeyedValuesRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new KeyedValuesRegistry();
		}

		return instance;
	}

	public final void addEntry(final KeyedValues entry)
	{
		entries.add(entry);
	}

	/**
	 * Returns the earliest added entry whose key matches ignoring case, so a later "ID" added
	 * after "id" is never returned. Returns null when nothing matches. Every stored entry needs
	 * setKey called first, because a null key throws here.
	 */
	public final KeyedValues findByKey(final String key)
	{
		for (final Iterator iter = entries.iterator(); iter.hasNext();)
		{
			final KeyedValues element = (KeyedValues) iter.next();

			if (element.key.equalsIgnoreCase(key))
			{
				return element;
			}
		}

		return null;
	}

	public static void clearInstance()
	{
		instance = null;
	}
}
