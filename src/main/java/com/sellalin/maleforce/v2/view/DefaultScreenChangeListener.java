package com.sellalin.maleforce.v2.view;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

final class DefaultScreenChangeListener implements Preference.OnPreferenceChangeListener {
	
	private final ListPreference summaryPreference;
	private SettingsViewNative settingsView;
	
	DefaultScreenChangeListener(final SettingsViewNative settingsView, final ListPreference summaryPreference) {
		this.settingsView = settingsView;
		this.summaryPreference = summaryPreference;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
		
		// Get the new value added by the user
		final String userSelectedValue = newValue.toString();
				
		int intendedScreen = 41;
		
		// Get the screens for comparison
		final String dashboard = settingsView.getString(R.string.dashboard_screen);
		final String guys = settingsView.getString(R.string.guys_screen);
		final String buzz = settingsView.getString(R.string.buzz_screen);
		final String places = settingsView.getString(R.string.places_screen);
		final String messages = settingsView.getString(R.string.messages_screen);
		final String hotList = settingsView.getString(R.string.hotlist_screen);
		final String matches = settingsView.getString(R.string.matches_screen);
		
		if(userSelectedValue.equalsIgnoreCase(dashboard)) {
			// dashboard keeps the default screen (41)
		} else if(userSelectedValue.equalsIgnoreCase(guys)) {
			// global guys screen
			intendedScreen = 2;
		} else if(userSelectedValue.equalsIgnoreCase(buzz)) {
			// global buzz screen
			intendedScreen = 3;
		} else if(userSelectedValue.equalsIgnoreCase(places)) {
			// places screen
			intendedScreen = 6;
		} else if(userSelectedValue.equalsIgnoreCase(messages)) {
			// messages screen
			intendedScreen = 10;
		} else if(userSelectedValue.equalsIgnoreCase(hotList)) {
			// hotlist screen
			intendedScreen = 13;
		} else if(userSelectedValue.equalsIgnoreCase(matches)) {
			// matches screen
			intendedScreen = 39;
		}
			
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingsView);
		
		// Get the shared preferences editor
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		// Save the new value
		editor.putInt("DEFAULT_SCREEN_KEY", intendedScreen);
		// Commit!
		editor.commit();
		
		// This will make sure that when the preferences are loaded the summary line
		// reflects the new value
		this.summaryPreference.setSummary(newValue.toString());

		return true;
	}
	
}
