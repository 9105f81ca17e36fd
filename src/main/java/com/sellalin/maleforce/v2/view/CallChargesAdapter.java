/*
 * Fills the call charges list with six text rows, all built from one info_row layout. The box,
 * button layout and button of each row are hidden, so only a centred text line is left. Most rows
 * show fixed string resources. Some take tariff, cost or dial values from the numbers of the
 * user's selected network in MaleforceModel's NAS model. A row whose number is missing on that
 * network stays hidden.
 */
package com.sellalin.maleforce.v2.view;

import android.view.Gravity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NASModel;

final class CallChargesAdapter extends ArrayAdapter {

    private CallChargesView view;

    CallChargesAdapter(CallChargesView callChargesView) {
        super(callChargesView, R.layout.info_row, callChargesView.chargeList);
        this.view = callChargesView;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the padding, size, typeface, gravity and visibility set below are
        // reset on every call, before the per-position switch changes them.
        if (convertView == null)
            convertView = this.view.getLayoutInflater().inflate(R.layout.info_row,
                    parent, false);
        ((RelativeLayout) convertView.findViewById(R.id.info_box_layout)).setVisibility(View.GONE);

        ((LinearLayout) convertView.findViewById(R.id.info_button_layout)).setVisibility(View.GONE);

        ((Button) convertView.findViewById(R.id.info_button)).setVisibility(View.GONE);

        TextView infoText = (TextView) convertView.findViewById(R.id.info_text);
        infoText.setPadding(4, 6, 4, 2);
        infoText.setTextSize(13.0F);
        infoText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        infoText.setGravity(Gravity.CENTER);
        // The text starts hidden, so only a case that has content makes the row visible; positions
        // 3 and 5 can end up empty and hidden.
        infoText.setVisibility(View.GONE);
        convertView.setBackgroundColor(this.view.getResources().getColor(R.color.dark_grey));
        NASModel nasModel = MaleforceModel.getModel().getNASModel();
        String tariffMsg = "";
        switch (position) {
        case 1:
            infoText.setText(R.string.call_charges_para2);
            infoText.setVisibility(View.VISIBLE);
            break;
        case 2:
            infoText.setText(R.string.call_charges_para3);
            infoText.setVisibility(View.VISIBLE);
            break;
        // The DAYRATE placeholder in para4 is replaced with the currency cost of the day-pass SMS
        // number; the row shows only when that number exists.
        case 3:
            if (nasModel.getUserSelectedNetworkModel().getNumberByName(
                    this.view.getResources().getString(R.string.nas_mf_iphone_daypass_sms)) != null) {
                tariffMsg = this.view
                        .getResources()
                        .getString(R.string.call_charges_para4)
                        .replace(
                                "DAYRATE",
                                nasModel.getUserSelectedNetworkModel()
                                        .getNumberByName(this.view.getResources().getString(
                                                        R.string.nas_mf_iphone_daypass_sms))
                                        .getCurrencyCost());
                infoText.setText(tariffMsg);
                infoText.setVisibility(View.VISIBLE);
            }
            break;
        // Adds the tariffs of up to four numbers in a fixed order (main, buy2call, day-pass SMS,
        // then the prefix number), with no separator, skipping any that are missing. The row is
        // shown even when none exist, and then holds an empty string.
        case 4:
            if (nasModel.getUserSelectedNetworkModel().getNumberByName(
                    this.view.getResources().getString(R.string.nas_mf_iphone_main)) != null)
                tariffMsg += nasModel.getUserSelectedNetworkModel()
                        .getNumberByName(
                                this.view.getResources().getString(R.string.nas_mf_iphone_main))
                        .getTariff();
            if (nasModel.getUserSelectedNetworkModel().getNumberByName(
                    this.view.getResources().getString(R.string.nas_mf_iphone_daypass_buy2call)) != null)
                tariffMsg += nasModel.getUserSelectedNetworkModel()
                        .getNumberByName(
                                this.view.getResources().getString(R.string.nas_mf_iphone_daypass_buy2call))
                        .getTariff();
            if (nasModel.getUserSelectedNetworkModel().getNumberByName(
                    this.view.getResources().getString(R.string.nas_mf_iphone_daypass_sms)) != null)
                tariffMsg += nasModel.getUserSelectedNetworkModel()
                        .getNumberByName(
                                this.view.getResources().getString(R.string.nas_mf_iphone_daypass_sms))
                        .getTariff();
            if (nasModel.getUserSelectedNetworkModel().getNumberByName(
                    this.view.getResources().getString(R.string.nas_pn_prefix)) != null)
                tariffMsg += nasModel.getUserSelectedNetworkModel()
                        .getNumberByName(
                                this.view.getResources().getString(R.string.nas_pn_prefix))
                        .getTariff();
            infoText.setText(tariffMsg);
            infoText.setVisibility(View.VISIBLE);
            break;
        case 5:
            // Stays hidden when the selected network has no helpdesk number. HELPDESKNUM is replaced by its
            // dial string.
            if (nasModel.getUserSelectedNetworkModel().getNumberByName(
                    this.view.getResources().getString(R.string.nas_mf_iphone_helpdesk)) != null) {
                tariffMsg = this.view
                        .getResources()
                        .getString(R.string.call_charges_para6)
                        .replace(
                                "HELPDESKNUM",
                                nasModel.getUserSelectedNetworkModel().getNumberByName(
                                        this.view.getResources().getString(R.string.nas_mf_iphone_helpdesk))
                                        .getDial());
                infoText.setText(tariffMsg);
                infoText.setVisibility(View.VISIBLE);
            }
            // The larger bottom padding of 12 applies even when the helpdesk text stays hidden,
            // giving the last row extra space below.
            infoText.setPadding(4, 6, 4, 12);
            break;
        // Position 0 is the heading: larger 16sp bold text, unlike the 13sp normal body rows.
        case 0:
            infoText.setText(R.string.call_charges_para1);
            infoText.setTextSize(16.0F);
            infoText.setVisibility(View.VISIBLE);
            infoText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            break;
        default:
            break;
        }

        return convertView;
    }

    /**
     * A fixed six rows, positions 0 to 5, so the default branch is never used; chargeList only
     * backs the superclass and does not set this count.
     */
    public final int getCount() {
        return 6;
    }
}
