/*
 * Lists settings rows through SettingsRowAdapter and turns a tap at a row position into a change
 * on the shared SettingsModel. Every tap except one on position 1 saves the model with externalize
 * and refreshes the list, so the rows redraw from the model.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SettingsModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsView extends BaseListView {

	SettingsModel settingsModel = null;
	/**
	 * Holds the Integers 0 and 1; the capacity of 6 only presizes the list.
	 */
	ArrayList enabledOptions = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean exit = exitIfNeeded();
		if (exit) {
			return;
		}

		MaleforceModel mModel = MaleforceModel.getModel();
		settingsModel = mModel.getSettingsModel();


		this.requestNoTitle();
		this.setContentView(R.layout.settings);
		bindAdapter(new SettingsRowAdapter(this));
		hideDivider();
		TextView empty = (TextView) findViewById(android.R.id.empty);
		empty.setText(R.string.empty);
		getListView().setEmptyView(empty);

		enabledOptions = new ArrayList(6);
		enabledOptions.add(new Integer(0));
		enabledOptions.add(new Integer(1));

	}


	public boolean onCreateOptionsMenu(Menu menuIn) {
		return true;
	}

	@Override
	public final void onItemClicked(int position) {
		switch (position) {
			// units
			case 0: {
				// Any value other than 0 becomes 0, so repeated taps toggle the unit 0, 1, 0.
				if (settingsModel.getImperialOrMetric() == 0) {
					settingsModel.setImperialOrMetric(1);
				}
				else {
					settingsModel.setImperialOrMetric(0);
				}
				break;
			}
			case 1: {
				// This case returns before saving and refreshing. It only posts the chooser
				// dialog, with the networks of the user's country, to the UI thread.
				List networksList = MaleforceModel.getModel().getNASModel().getUserCountryModel().getNetworks();
				runOnUiThread(new NetworkChooserDialogRunnable(this, networksList));
				return;
			}
			case 2: {
				settingsModel.setSaveUsername(!settingsModel.getSaveUsername());
				break;
			}
			case 3: {
				settingsModel.setAllowLocationServices(!settingsModel.getAllowLocationServices());
				break;
			}
			case 4: {
				settingsModel.setAutoLocation(!settingsModel.getAutoLocation());
				break;
			}
			case 5: {
				settingsModel.setEnableNotifications(!settingsModel.getEnableNotifications());
				// Push registration is requested only when notifications turn on; turning them off
				// makes no call.
				if (settingsModel.getEnableNotifications()) {
					setPushRegistration(true);
				}
				break;
			}
		}

		// Positions without a case also reach this save and refresh.
		settingsModel.externalize(this);
		((ArrayAdapter)getListView().getAdapter()).notifyDataSetChanged();
	}



}
