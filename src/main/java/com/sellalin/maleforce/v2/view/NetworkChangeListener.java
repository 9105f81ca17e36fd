/*
 * Handles a change of the network list preference. It marks settings changed, shows the chosen
 * value as the summary and saves it through SettingsViewNative. When possible, it then selects the
 * matching NetworkModel in the shared NAS model. The preference value doubles as the network name,
 * so the selection only changes when that name is found in the user's country model.
 */
package com.sellalin.maleforce.v2.view;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.model.NetworkModel;

final class NetworkChangeListener implements Preference.OnPreferenceChangeListener {
	 
	private final ListPreference summaryPreference;
	private SettingsViewNative settingsView;
	
	NetworkChangeListener(final SettingsViewNative settingsView, final ListPreference summaryPreference) {
		this.settingsView = settingsView;
		this.summaryPreference = summaryPreference;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		// Get the new value added by the user
		final String userSelectedValue = newValue.toString();
		
		SettingsViewNative.markSettingsChanged(settingsView);
		// This will make sure that when the preferences are loaded the summary line
		// reflects the new value
		summaryPreference.setSummary(userSelectedValue);
		SettingsViewNative.saveNetworkOperator(settingsView, userSelectedValue);
		
        final String networkName = userSelectedValue;
        final MaleforceModel maleforceModel = MaleforceModel.getModel();
        final NASModel nasModel = maleforceModel.getNASModel();
                
        // Skipped when there is no NAS model or no user country model; an unmatched name leaves
        // the previously selected network in place.
        if (nasModel != null && nasModel.hasSetUserCountryModel()) {        
            final NetworkModel networkModel = nasModel.getUserCountryModel().getNetworkByName(networkName);
            if (networkModel != null) {
                nasModel.setUserSelectedNetworkModel(networkModel);
            }
        }
        
		// Returning true lets the preference framework store the new value.
		return true;
	}
	
}
