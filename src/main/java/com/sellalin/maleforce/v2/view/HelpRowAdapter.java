/*
 * Supplies the help list rows: each row reuses or inflates info_row, hides its box and button
 * sections and shows one help string, read live from the help view's helpTexts list.
 */
package com.sellalin.maleforce.v2.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.R;

/**
 * Load help list rows
 */
final class HelpRowAdapter extends ArrayAdapter {
	private HelpView helpView;
	
	HelpRowAdapter(HelpView view) {
		super(view, R.layout.info_row, view.helpTexts);
		helpView = view;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		// A recycled row is reused as is; the settings below are applied to it again every time.
		if (row == null) {
			LayoutInflater inflater = helpView.getLayoutInflater();
			row = inflater.inflate(R.layout.info_row, parent, false);
		}
		
		// Show dark background
		row.setBackgroundColor(helpView.getResources().getColor(R.color.dark_grey));
		
		// Hide unused buttons
		((RelativeLayout)row.findViewById(R.id.info_box_layout)).setVisibility(View.GONE);
		((LinearLayout)row.findViewById(R.id.info_button_layout)).setVisibility(View.GONE);
		
		// Set help text
		TextView text = (TextView)row.findViewById(R.id.info_text);
		text.setVisibility(View.VISIBLE);
		text.setGravity(Gravity.LEFT);
		text.setText((CharSequence)helpView.helpTexts.get(position));
		
		return row;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows, so the list shows nothing until helpTexts is set.
		return helpView.helpTexts != null ? helpView.helpTexts.size() : 0;
	}
}
