/*
 * Preference click handler that opens the market details page for the package named in the
 * widget_package_name string resource.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class MarketLaunchListener implements Preference.OnPreferenceClickListener {
	
	private SettingsViewNative settingsView;
		
	MarketLaunchListener(SettingsViewNative settingsView) {
		this.settingsView = settingsView;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		
		String path = "market://details?id=" + settingsView.getString(R.string.widget_package_name);
		Uri uri = Uri.parse(path);
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		marketLaunch.setData(uri);
		
		// Any failure to start the activity, such as no app handling market links, is swallowed,
		// and the click still counts as handled.
		try {
			settingsView.startActivity(marketLaunch);
		} catch(Exception e) {
		}
		
		return true;
	}
	
}
