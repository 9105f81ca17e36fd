package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NetworkModel;

import java.util.List;

/**
 * A Select Click Listener for the network to use.
 */
final class NetworkSelectClickListener implements DialogInterface.OnClickListener {
    
	private NetworkChooserDialogRunnable chooser;
	private final List networks;
	
    /**
     * Create the Network Select Listener.
     * @param chooser The NetworkChooserDialogRunnable instance.
     * @param networks The list of available networks.
     */
    NetworkSelectClickListener(NetworkChooserDialogRunnable chooser, List networks) {
        this.chooser = chooser;
        this.networks = networks;
    }
    
    /**
     * Handle the Pick List Select.
     * {@inheritDoc}
     */
    public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's index. It lines up with networks because the chooser builds
		// its items from this same list, in the same order.
		MaleforceModel.getModel().getNASModel().setUserSelectedNetworkModel((NetworkModel) networks.get(which));
		String pickedNetworkPreference = "Network: " + 
			MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNetworkName();

		MaleforceModel.getModel().getSettingsModel().setNetworkName(MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNetworkName());
		SettingsViewNative.saveNetworkOperator(chooser.view, MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNetworkName());

		// Persisted after the network name is set above, so the stored settings hold the new
		// operator.
		MaleforceModel.getModel().getSettingsModel().externalize(chooser.view);
		// Refresh the settings rows so the operator row shows the new name. The adapter must be an
		// ArrayAdapter for this cast.
		final ArrayAdapter rowAdapter = (ArrayAdapter) chooser.view.getListView().getAdapter();
		rowAdapter.notifyDataSetChanged();
    }
}
