/*
 * Builds the address choice dialog from the given address list and shows it; as a Runnable it can
 * run on the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import java.util.List;

final class ShowAddressDialogRunnable
		implements Runnable
{
	private UpdateLocationView view;
	private final List addresses;

	ShowAddressDialogRunnable(UpdateLocationView view, List addresses)
	{
		this.view = view;
		this.addresses = addresses;
	}

	@Override
	public final void run()
	{
		view.buildAddressListDialog(addresses).show();
	}
}
