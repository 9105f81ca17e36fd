/*
 * Preference click handler that starts SocialIntegrationView from the settings screen.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.preference.Preference;

final class OpenSocialIntegrationListener implements Preference.OnPreferenceClickListener {

	private SettingsViewNative settingsView;
	
	OpenSocialIntegrationListener(SettingsViewNative settingsView) {
		this.settingsView = settingsView;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		settingsView.startActivity(new Intent(settingsView, SocialIntegrationView.class)); 
		// Returning true tells the preference framework the click was consumed.
		return true;
	}
	
}
