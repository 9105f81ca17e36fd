package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;

import com.sellalin.maleforce.model.NetworkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A Network Chooser Dialog Runnable which displays a Dialog to the user for picking a network.
 */
final class NetworkChooserDialogRunnable implements Runnable {

    /**
     * The Settings View.
     */
	final SettingsView view;

	/**
	 * The list of networks.
	 */
	private final List networks;
	
    /**
     * Create the Network Chooser Dialog Runnable.
     * @param view The Settings View.
     * @param networks The list of networks.
     */
    NetworkChooserDialogRunnable(SettingsView view, List networks) {
        this.view = view;
        this.networks = networks;
    }
    
    /**
     * A Network Chooser Dialog Runnable which displays a Dialog to the user for pick a network.
     * {@inheritDoc}
     */
    @Override
    public void run() {
		// Clicking on items
    	ArrayList list = new ArrayList();
    	// Item order must match networks, because the select listener maps the tapped index
    	// straight back into that list.
    	for (int i=0;i<networks.size();i++) {
    		list.add(((NetworkModel)networks.get(i)).getNetworkName());
    	}
		// Sized to networks, which equals the list size, so toArray fills this array. An empty
		// list gives a dialog with no items.
		CharSequence[] items = (CharSequence[]) list.toArray(new CharSequence[networks.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(view);
		builder.setTitle(R.string.select_a_network);
		builder.setItems(items, new NetworkSelectClickListener(this, networks));

		AlertDialog alert = builder.create();
		alert.show();    	
	}
}
