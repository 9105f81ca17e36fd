/*
 * Builds and shows a dialog listing network names to pick from, using the view as the dialog's
 * context. Names are collected from the NetworkModel list in order, so item i in the dialog
 * matches networks.get(i). NetworkSelectionListener receives both this runnable and the list to
 * map the choice back. Cancelling the dialog is handled by DialogCancelFinisher.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;

import com.sellalin.maleforce.model.NetworkModel;

import java.util.ArrayList;
import java.util.List;

final class NetworkSelectRunnable implements Runnable 
{
	private final List networks;
	final MaleforceView view;
	
	NetworkSelectRunnable(MaleforceView v, List networks) {
		view = v;
		this.networks = networks;
	}
	
	/**
	 * Show network select dialog
	 * 
	 */
	@Override
	public final void run() 
	{
		// Grab each network name and create an adapter
        final ArrayList names = new ArrayList();
        NetworkModel network = null;
        for (int i = 0; i < networks.size(); i++) {
                network = (NetworkModel)networks.get(i);
                names.add(network.getNetworkName());
        }
        // Passing an array sized to the list lets toArray fill it directly, keeping dialog indices
        // equal to list indices.
        final CharSequence[] initems = (CharSequence[])names.toArray(new CharSequence[networks.size()]);
        for (int i = 0; i < initems.length; i++) {
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(view);
        builder.setTitle(R.string.select_a_network);
        // Listen for selection
        builder.setItems(initems, new NetworkSelectionListener(this, networks));
        builder.setOnCancelListener(new DialogCancelFinisher(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
	}
}
