package com.sellalin.maleforce.v2.view;

import android.preference.ListPreference;
import android.preference.Preference;

final class SettingsSummaryChangeListener implements Preference.OnPreferenceChangeListener {
	 
	private final ListPreference summaryPreference;
	private SettingsViewNative settingsView;
	
	SettingsSummaryChangeListener(final SettingsViewNative settingsView, final ListPreference summaryPreference) {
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
		SettingsViewNative.saveUnitKey(settingsView, userSelectedValue);
		
		return true;
	}
	
}
