/*
 * Request callback that, on success, copies the geolocation model's locations into the search
 * dialog and asks the dialog to rebuild its list on the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;

final class LocationTransactionCallback
		extends MaleforceRequest
{
	private LocationSearchDialog owner;

	LocationTransactionCallback(LocationSearchDialog owner, Context context)
	{
		// The context goes to MaleforceRequest, and the dialog is kept to receive the results.
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onSuccess(int transactionCode)
	{
		// gets the locations
		owner.locations = MaleforceModel.getModel().getGeolocateModel().getLocations();
		
		String msg = "handleTransactionCompleted "+transactionCode+" locations="+owner.locations.size();

		// builds the list and notifies the user
		owner.updateLocationListOnUiThread();
	}
}
