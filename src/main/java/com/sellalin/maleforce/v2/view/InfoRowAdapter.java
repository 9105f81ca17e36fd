/*
 * Adapter for a fixed seven-row info list: every row comes from one info_row layout, and the
 * position picks which of its sections is shown. A recycled row may still show another position's
 * section, so getView first hides all of them and resets the text gravity, then shows and fills
 * the one section for its position. Buttons get fresh click listeners built from this adapter on
 * each bind.
 */
package com.sellalin.maleforce.v2.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InfoRowAdapter extends ArrayAdapter {
	final InfoView infoView;
	
	InfoRowAdapter(InfoView view) {
		// The backing list is view.indices, but getCount below fixes the row count at seven
		// regardless of it.
		super(view, R.layout.info_row, view.indices);
		infoView = view;
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
            convertView = infoView.getLayoutInflater().inflate(
            		R.layout.info_row, parent, false);
		
		// reset visibility
		RelativeLayout boxLayout = 
			(RelativeLayout)convertView.findViewById(R.id.info_box_layout);
		boxLayout.setVisibility(View.GONE);
		TextView strTv = (TextView)convertView.findViewById(R.id.info_text);
		TextView datingTextView = (TextView)convertView.findViewById(
				R.id.info_dating_text);
		LinearLayout buttonLayout = 
			(LinearLayout)convertView.findViewById(R.id.info_button_layout);
		Button button = (Button)convertView.findViewById(R.id.info_button);
		
		datingTextView.setVisibility(View.GONE);
		strTv.setVisibility(View.GONE);
		strTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		buttonLayout.setVisibility(View.GONE);
		
		// Positions 0 to 6 each map to one section; the default case is empty since getCount never
		// yields more.
		switch(position) {
		case 0:
			// Box
			boxLayout.setVisibility(View.VISIBLE);
			
			Button shareBtn = (Button)convertView.findViewById(R.id.share_button);
			shareBtn.setOnClickListener(new ShareClickListener(this));
			
			Button feedbackBtn = 
				(Button)convertView.findViewById(R.id.feedback_button);
			feedbackBtn.setOnClickListener(new InfoEmailClickListener(this));
			
			break;
			
		case 1:
			// dating tips
			datingTextView.setText(R.string.dating_tips);
			datingTextView.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			// paragraph 2
			strTv.setText(R.string.info_para2);
			strTv.setVisibility(View.VISIBLE);
			break;
			
		case 3:
			// Only the first --version-- marker is replaced with the version string, e.g. "v
			// --version--" with version "X" becomes "v X"; without the marker the text is shown
			// unchanged.
			String text = infoView.getString(R.string.info_version);
			if (text.contains("--version--")) {
				text = text.replaceFirst("--version--", 
						infoView.getString(R.string.version));
			}
			
			strTv.setText(text);
			strTv.setVisibility(View.VISIBLE);
			break;
			
		case 4:
			button.setText(R.string.help);
			button.setBackgroundResource(R.drawable.btn_grey_selector);
			buttonLayout.setVisibility(View.VISIBLE);
			button.setOnClickListener(new HelpNavClickListener(this));
			break;
			
		case 5:
			button.setText(R.string.call_charges);
			button.setBackgroundResource(R.drawable.btn_grey_selector);
			buttonLayout.setVisibility(View.VISIBLE);
			button.setOnClickListener(new CallChargesClickListener(this));
			break;
			
		case 6:
			button.setText(infoView.getResources().getString(
					R.string.change_log));
			button.setBackgroundResource(R.drawable.btn_grey_selector);
			buttonLayout.setVisibility(View.VISIBLE);
			button.setOnClickListener(new ChangeLogClickListener(this));
			break;
			
		default:
			
		}
		
		return convertView;
	}
	
	@Override
    public final int getCount() {
		// Fixed at seven to match the switch cases 0 to 6.
		return 7;
	}
}
