/*
 * Applies the address the user picks from a dialog list to an UpdateLocationView. The clicked
 * index selects an android Address, whose postcode and formatted address are written into the
 * view's shared location, and a short toast then confirms.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.location.Address;
import android.widget.Toast;

import java.util.List;

final class AddressSelectClickListener
		implements DialogInterface.OnClickListener
{
	private UpdateLocationView view;
	private final List addresses;

	AddressSelectClickListener(UpdateLocationView view, List addresses)
	{
		this.view = view;
		this.addresses = addresses;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the tapped row, so it must index the same list the dialog was built from.
		Address address = (Address) addresses.get(which);
		view.location.setPostcode(address.getPostalCode());
		view.location.setAddress(UpdateLocationView.getAddress(address));
		// show message
		Toast.makeText(view, view.getResources().getText(R.string.location_set), Toast.LENGTH_SHORT).show();
	}
}
