/*
 * Notifies the search dialog's location adapter that its data changed, for posting as a Runnable.
 */
package com.sellalin.maleforce.v2.view;

final class LocationListRefreshRunnable
		implements Runnable
{
	private LocationSearchDialog owner;
	
	LocationListRefreshRunnable(LocationSearchDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.getLocationAdapter().notifyDataSetChanged();
	}
}
