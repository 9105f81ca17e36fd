/*
 * Draws the settings list as six fixed rows, ordered by position. Each row shows a label and the
 * current value, read from the SettingsView's settingsModel on every draw. So a change to the
 * model appears once the adapter is told to redraw. Rows are recycled, and the label and value are
 * written for every position from 0 to 5.
 */
package com.sellalin.maleforce.v2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The Settings row adapter.
 */
final class SettingsRowAdapter extends ArrayAdapter {

    /**
     * The Settings View calling the Settings Row.
     */
    private SettingsView settingsView;

    /**
     * Create the Settings Row Adapter.
     * 
     * @param view
     *            The Settings View.
     */
    SettingsRowAdapter(SettingsView view) {
        // enabledOptions is passed as the backing list, but getCount and getView ignore its
        // contents and use position alone.
        super(view, R.layout.settings_row, view.enabledOptions);
        settingsView = view;
    }

    /**
     * Adds an option to the settings page.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = settingsView.getLayoutInflater();
            row = inflater.inflate(R.layout.settings_row, parent, false);
        }
        TextView visibleOptionName = (TextView) row.findViewById(R.id.setting_name);
        TextView subLabel = (TextView) row.findViewById(R.id.setting_value);
        row.setVisibility(View.VISIBLE);
        // Position decides the setting: 0 units, 1 network operator, 2 save username, 3 location
        // services, 4 auto location, 5 notifications.
        switch (position) {
        	case 0:
        		visibleOptionName.setText(R.string.imperial_or_metric);
	            // An intValue of 0 shows imperial and any other value shows metric, so 1 and 2
	            // both read as metric.
	            subLabel.setText(settingsView.settingsModel.getImperialOrMetric().intValue() == 0 ? R.string.imperial
	                    : R.string.metric);
	            break;
        	case 1:
                visibleOptionName.setText(R.string.operator);
                // The network name is set as plain text, so it shows whatever name was last
                // stored, for example after a pick in the network chooser.
                subLabel.setText(settingsView.settingsModel.getNetworkName());
                break;
            case 2:
                visibleOptionName.setText(R.string.save_username);
                subLabel.setText(settingsView.settingsModel.getSaveUsername() ? R.string.yes
                        : R.string.no);
                break;
            case 3:
                visibleOptionName.setText(R.string.use_location_services);
                subLabel.setText(settingsView.settingsModel.getAllowLocationServices() ? R.string.yes
                        : R.string.no);
                break;
            case 4:
                visibleOptionName.setText(R.string.settings_auto_location);
                subLabel.setText(settingsView.settingsModel.getAutoLocation() ? R.string.yes
                        : R.string.no);
                break;
            case 5:
                visibleOptionName.setText(R.string.settings_enable_notifications);
                subLabel.setText(settingsView.settingsModel.getEnableNotifications() ? R.string.enabled
                        : R.string.disabled);
                break;
            // Not reached while getCount returns 6, and it would leave a recycled row's old text
            // in place.
            default:
                break;
        }

        return row;
    }

    /**
     * Returns the number of options.
     */
    @Override
    public int getCount() {
        // Fixed at six to match the switch cases 0 to 5, whatever size enabledOptions has. Raising
        // it without adding a case leaves the new rows' text unset.
        return 6;
    }
}
