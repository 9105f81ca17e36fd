/*
 * Pairs an Android Location with its finder so that entries can be sorted by fix time, newest
 * first.
 */
package com.sellalin.maleforce.controller;

import android.location.Location;

final class LocationTimeEntry implements Comparable
{
	Location location;
	private LocationFinder owner;
	
	public LocationTimeEntry (LocationFinder owner, Location location)
	{
		super();
		this.owner = owner;
		this.location = location;
	}

	// sort in descending order
	@Override
	public final int compareTo(Object obj)
	{
		LocationTimeEntry in = (LocationTimeEntry) obj;		

		Long l1 = Long.valueOf(in.location.getTime());
		Long l2 = Long.valueOf(location.getTime());
		
		// Comparing the other entry's time against this one reverses the natural order, so times
		// 200 and 100 sort 200 first.
		return l1.compareTo(l2);
	}
}
