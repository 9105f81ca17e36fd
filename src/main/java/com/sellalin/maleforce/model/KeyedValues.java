/*
 * Holds a key and an ordered list of string values, with helpers that read the first or last value
 * as an int. KeyedValuesRegistry looks these objects up by their key.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.List;

public final class KeyedValues
{
	private List values;

	/**
	 * Package-private so KeyedValuesRegistry.findByKey can compare it directly. It stays null
	 * until setKey is called.
	 */
	String key;

	public KeyedValues()
	{
		super();
		this.values = new ArrayList();
	}

	public final void addValue(final String value)
	{
		values.add(value);
	}

	public final List getValues()
	{
		return this.values;
	}

	public final void setKey(final String key)
	{
		this.key = key;
	}

	/**
	 * Returns 0 when the list is empty, because the index error is caught, or when the first value
	 * is not a decimal int. For example, ["7","x"] gives 7 and ["x","7"] gives 0.
	 */
	public final int getFirstInt()
	{
		int rval = 0;

		try
		{
			rval = Integer.parseInt((String) this.values.get(0));
		}
		catch (final NumberFormatException ex)
		{
		}
		catch (final Exception ex)
		{
		}

		return rval;
	}

	/**
	 * Same fallback to 0 as getFirstInt, but for the last value: ["7","x","12"] gives 12. For an
	 * empty list, len - 1 is -1 and the caught error yields 0.
	 */
	public final int getLastInt()
	{
		int rval = 0;

		try
		{
			final int len = this.values.size();
			rval = Integer.parseInt((String) this.values.get(len - 1));
		}
		catch (final NumberFormatException ex)
		{
		}
		catch (final Exception ex)
		{
		}
		return rval;
	}

}
