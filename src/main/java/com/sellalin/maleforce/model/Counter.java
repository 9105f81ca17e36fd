/*
 * Package-private tally that starts at 1, so creating it already counts one occurrence, and grows
 * by one per increment.
 */
package com.sellalin.maleforce.model;

final class Counter
{
	private int count;

	Counter()
	{
		super();
		count = 1;
	}

	final void increment()
	{
		count++;
	}

	final int getCount()
	{
		return count;
	}
}
