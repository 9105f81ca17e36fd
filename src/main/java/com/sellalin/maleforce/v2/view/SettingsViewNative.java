/*
 * Builds a preference screen in code and copies its stored values into the shared SettingsModel.
 * Notifications, GPS, auto-update, units, saved login and network operator carry keys, so their
 * values live in the default SharedPreferences. The widget and social rows only open other screens
 * through click listeners. Changes reach the model in two ways: the registered change listener
 * applies the messages switch at once, and onPause calls loadSettings, which rereads every stored
 * key and externalizes the model. The static save helpers each write one key for callers outside
 * this screen.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.model.NetworkModel;
import com.sellalin.maleforce.model.SettingsModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsViewNative extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private SettingsModel settingsModel = null;
	/**
	 * Set by any preference change or by markSettingsChanged, and cleared in onPause.
	 */
	boolean settingsChanged = false;

	static void markSettingsChanged(SettingsViewNative view) {
		view.settingsChanged = true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If MaleforceView.activityReady is false, the main view is started with NEW_TASK and
		// CLEAR_TOP and this screen finishes before building anything. In that case settingsModel
		// stays null and no change listener is registered.
		if (!MaleforceView.activityReady) {
			// app data not ready yet - restart from the main view
			Intent intent = new Intent(SettingsViewNative.this, MaleforceView.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}

		setTitle(getString(R.string.app_name) + " " + getString(R.string.settings));

		settingsModel = MaleforceModel.getModel().getSettingsModel();

		// Each category is added to this root before its own preferences are added, so every child
		// joins a category that is already on the screen.
		PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(this);

		// NOTIFICATIONS ----------------------------------------------
		PreferenceCategory notifyPrefCat = new PreferenceCategory(this);
		notifyPrefCat.setTitle(getString(R.string.notifications));
		preferenceScreen.addPreference(notifyPrefCat);


		// New messages
		CheckBoxPreference cPref = new CheckBoxPreference(this);
		// This key ties the checkbox to the MESSAGES_KEY value that onSharedPreferenceChanged and
		// loadSettings read. Both of those default to true, matching this default.
		cPref.setKey("MESSAGES_KEY");

		cPref.setDefaultValue(true);
		cPref.setTitle(getString(R.string.new_messages));
		notifyPrefCat.addPreference(cPref);

		// Location Settings --------------------------------------------------------
		PreferenceCategory locationPerCat = new PreferenceCategory(this);
		locationPerCat.setTitle(getString(R.string.location_settings));
		preferenceScreen.addPreference(locationPerCat);

		CheckBoxPreference enableGPSPref = new CheckBoxPreference(this);
		enableGPSPref.setKey("ENABLE_GPS_KEY");
		// The default of true matches the one loadSettings uses for ENABLE_GPS_KEY, so an unset
		// value reads the same here and in the model.
		enableGPSPref.setDefaultValue(true);
		enableGPSPref.setTitle(getString(R.string.enable_gps));
		enableGPSPref.setSummary(getString(R.string.enable_gps_summary));
		locationPerCat.addPreference(enableGPSPref);

		CheckBoxPreference autoUpdateLocation = new CheckBoxPreference(this);
		autoUpdateLocation.setKey("AUTO_UPDATE_KEY");
		autoUpdateLocation.setDefaultValue(true);
		autoUpdateLocation.setTitle(getString(R.string.auto_update_location));
		autoUpdateLocation.setSummary(getString(R.string.auto_update_location_summary));

		locationPerCat.addPreference(autoUpdateLocation);

		// Addons
		PreferenceCategory addonPrefCat = new PreferenceCategory(this);
		addonPrefCat.setTitle(getString(R.string.add_on));
		preferenceScreen.addPreference(addonPrefCat);

		PreferenceScreen pScreen = getPreferenceManager().createPreferenceScreen(this);

		pScreen.setTitle(getString(R.string.videos_widget));
		pScreen.setSummary(getString(R.string.videos_widget_summary));

		// This row has no key and stores nothing; its only effect comes from the click listener.
		pScreen.setOnPreferenceClickListener(new MarketLaunchListener(this));

		addonPrefCat.addPreference(pScreen);


		// General Settings --------------------------------------
		PreferenceCategory generalPrefCat = new PreferenceCategory(this);
		generalPrefCat.setTitle(getString(R.string.general_settings));
		preferenceScreen.addPreference(generalPrefCat);

		PreferenceScreen twitterPref = getPreferenceManager().createPreferenceScreen(this);
		twitterPref.setTitle(getString(R.string.twitter));
		twitterPref.setSummary(getString(R.string.twitter_settings_tap_edit));

		twitterPref.setOnPreferenceClickListener(new OpenSocialIntegrationListener(this));

		generalPrefCat.addPreference(twitterPref);

		// IMPERIAL/METRIC
		ListPreference re = new ListPreference(this);
		// Entries and values come from the same array, so the stored UNIT_KEY string is the
		// displayed label. loadSettings maps a case-insensitive match with the imperial string to
		// 0 and anything else to 1.
		re.setDefaultValue(getString(R.string.imperial));
		re.setTitle(getString(R.string.measuraments_and_distance));
		re.setDialogTitle(getString(R.string.measuraments_and_distance));

		re.setKey("UNIT_KEY");
		re.setEntries(R.array.imperial_metric_array);
		re.setEntryValues(R.array.imperial_metric_array);
		// The summary follows the model value, where 0 means imperial, rather than the stored
		// string.
		if (settingsModel.getImperialOrMetric() == 0) {
			re.setSummary(getString(R.string.imperial));
		}
		else {
			re.setSummary(getString(R.string.metric));
		}



		re.setOnPreferenceChangeListener(new SettingsSummaryChangeListener(this, re));

		generalPrefCat.addPreference(re);

		cPref = new CheckBoxPreference(this);
		cPref.setKey("SAVE_LOGIN_KEY");
		cPref.setDefaultValue(true);
		cPref.setTitle(getString(R.string.save_login_details));
		generalPrefCat.addPreference(cPref);


		// Network Operator preference and setup
		CharSequence[] networkItems = getNetworkNames();
		ListPreference spinner3 = new ListPreference(this);
		spinner3.setTitle(getString(R.string.network_operator));
		spinner3.setKey("NETWORK_OPERATOR_KEY");
		spinner3.setEntries(networkItems);
		spinner3.setEntryValues(networkItems);
		spinner3.setSummary(settingsModel.getNetworkName());
		spinner3.setDialogTitle(getString(R.string.network_operator));

		spinner3.setOnPreferenceChangeListener(new NetworkChangeListener(this, spinner3));
		generalPrefCat.addPreference(spinner3);


		// Advanced Settings ---------------------------------------------

		PreferenceCategory advPrefCat = new PreferenceCategory(this);
		advPrefCat.setTitle(getString(R.string.advanced_settings));
		preferenceScreen.addPreference(advPrefCat);

		// DefaultScreen preference and setup
		int defaultScreen = getDefaultScreen(this);
		String defaultScreenSummary = getString(R.string.dashboard_screen);

		switch (defaultScreen){
			case 2:
				defaultScreenSummary = getString(R.string.guys_screen);
				break;
			case 3:
				defaultScreenSummary = getString(R.string.buzz_screen);
				break;
			case 6:
				defaultScreenSummary = getString(R.string.places_screen);
				break;
			case 10:
				defaultScreenSummary = getString(R.string.messages_screen);
				break;
			case 13:
				defaultScreenSummary = getString(R.string.hotlist_screen);
				break;
			case 39:
				defaultScreenSummary = getString(R.string.matches_screen);
				break;
			case 41:
				defaultScreenSummary = getString(R.string.dashboard_screen);
				break;
				default:
					break;
		}

		// No key is set, so a choice here is not stored by the preference itself. Its value is the
		// label text, not the numeric code read from DEFAULT_SCREEN_KEY.
		ListPreference defaultScreenSpinner = new ListPreference(this);
		defaultScreenSpinner.setTitle(this.getResources().getString(R.string.default_screen));
		defaultScreenSpinner.setDialogTitle(this.getResources().getString(R.string.default_screen));
		defaultScreenSpinner.setSummary(defaultScreenSummary);
		defaultScreenSpinner.setValue(defaultScreenSummary);
		defaultScreenSpinner.setEntries(R.array.default_screen_spinner);
		defaultScreenSpinner.setEntryValues(R.array.default_screen_spinner);

		defaultScreenSpinner.setOnPreferenceChangeListener(new DefaultScreenChangeListener(this, defaultScreenSpinner));
		advPrefCat.addPreference(defaultScreenSpinner);

		setPreferenceScreen(preferenceScreen);

		// This registration pairs with the unregister in onDestroy. Between the two, every write
		// to the default preferences reaches onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	protected void onDestroy() {
		super.onDestroy();

		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		// Leaving the screen copies every stored preference into the model and externalizes it,
		// whether or not settingsChanged was set.
		super.onPause();

		if (settingsChanged) {
			settingsChanged = false;
		}

		// reload settings into the model
		loadSettings(this);
	}


	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// settings changed
		settingsChanged = true;

		// Only the messages switch is applied immediately. Turning it on starts
		// NotificationService, turning it off only updates the model, and other keys wait for
		// loadSettings in onPause.
		if (key.equals("MESSAGES_KEY")) {
			settingsModel.setEnableNotifications(preferences.getBoolean(key, true));
			if (settingsModel.getEnableNotifications()) {
				Intent notService = new Intent(this, NotificationService.class);
				startService(notService);
			}
		}
	}

	/**
	 * Returns an empty array when the NAS model or its country model is missing; otherwise it
	 * returns one name per NetworkModel, in list order.
	 */
	private static CharSequence[] getNetworkNames () {

		List networkList = new ArrayList();
			ArrayList netList = new ArrayList();
			NASModel nasModel = MaleforceModel.getModel().getNASModel();

			if (nasModel != null && nasModel.getUserCountryModel() != null) {
					networkList = nasModel.getUserCountryModel().getNetworks();
					for (int i = 0; i < networkList.size(); i++) {
						netList.add(((NetworkModel)networkList.get(i)).getNetworkName());
					}

			}
			return (CharSequence[])netList.toArray(new CharSequence[networkList.size()]);
	}

	public static void saveNetworkOperator(Context context, String value) {
		// Each save helper opens its own editor, writes one key and commits synchronously.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("NETWORK_OPERATOR_KEY", value);
		editor.commit();
	}

	public static void saveGpsEnabled(Context context, boolean value) {


		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("ENABLE_GPS_KEY", value);
		editor.commit();

	}

	public static void saveUnitKey(Context context, String value) {


		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("UNIT_KEY", value);
		editor.commit();

	}

	public static void saveLoginEnabled(Context context, boolean value) {


		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("SAVE_LOGIN_KEY", value);
		editor.commit();

	}

	public static void saveCredentials(Context context, String user, String pwd) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Both strings go into the default preferences under USERNAME_KEY and PASSWORD_KEY, the
		// keys loadSettings reads back into the model.
		editor.putString("USERNAME_KEY", user);
		editor.putString("PASSWORD_KEY", pwd);
		editor.commit();
	}

	public static void loadSettings(Context context) {
		// Does nothing when the model has no SettingsModel. The boolean defaults of true and the
		// imperial unit default match those the screen declares, so unset keys give the same
		// values in both places.
		SettingsModel settings = MaleforceModel.getModel().getSettingsModel();

		if (settings != null) {
			SharedPreferences settingsPref = PreferenceManager.getDefaultSharedPreferences(context);

			// NOTIFICATIONS ----------------------------------------------

			// New messages
			settings.setEnableNotifications(settingsPref.getBoolean("MESSAGES_KEY", true));

			// Location Settings --------------------------------------------------------
			settings.setAllowLocationServices(settingsPref.getBoolean("ENABLE_GPS_KEY", true));
			settings.setAutoLocation(settingsPref.getBoolean("AUTO_UPDATE_KEY", true));

			// General Settings --------------------------------------
			settings.setSaveUsername(settingsPref.getBoolean("SAVE_LOGIN_KEY", true));
			settings.setUsername(settingsPref.getString("USERNAME_KEY", null));
			settings.setPassword(settingsPref.getString("PASSWORD_KEY", null));

			// A stored metric label fails the case-insensitive match and gives 1. A missing
			// UNIT_KEY falls back to the imperial label and gives 0.
			if (settingsPref.getString("UNIT_KEY", context.getString(R.string.imperial)).equalsIgnoreCase(context.getString(R.string.imperial))) {
				settings.setImperialOrMetric(0);
			}
			else {
				settings.setImperialOrMetric(1);
			}

			settings.setNetworkName(settingsPref.getString("NETWORK_OPERATOR_KEY", null));

			String msg = "settings setup - " + settings.getUsername() + " " + settings.getNetworkName();
			// Externalizing after all the setters persists the model once, with the values just
			// read.
			settings.externalize(context);
		}
	}
	
	public static int getDefaultScreen (Context context) {
		SharedPreferences settingsPref = PreferenceManager.getDefaultSharedPreferences(context);
		// 41 is the fallback when nothing is stored; onCreate maps this code to the dashboard
		// label.
		return settingsPref.getInt("DEFAULT_SCREEN_KEY", 41);
	}
}
