/*
 * List adapter for a place's users and their shouts, with one extra trailing row while a load is
 * pending. Rows at positions below the user count show avatar, online state, call status, name and
 * quoted shout; the trailing row instead shows only the more-button layout. Recycled rows are
 * reused, so each bind sets every field, clearing the ones with no data.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.UserModel;

final class PlaceShoutsAdapter extends ArrayAdapter {
	private PlaceDetailsView view;
	
	PlaceShoutsAdapter(PlaceDetailsView view) {
		super(view, R.layout.shouts_row, view.users);
		this.view = view;
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
            convertView = view.getLayoutInflater().inflate(
            		R.layout.shouts_row, parent, false);
		RelativeLayout layout = (RelativeLayout)convertView.findViewById(
				R.id.shouts_layout);
		LinearLayout moreButtonLayout = (LinearLayout)convertView.findViewById(
				R.id.more_button_layout);
		
		// For example, with 3 users and pending set, getCount gives 4, so position 3 becomes the
		// more-button row.
		if (position < view.users.size()) {
			layout.setVisibility(View.VISIBLE);
			moreButtonLayout.setVisibility(View.GONE);
        
			UserModel model = (UserModel)view.users.get(position);
        
			ImageView avatar = (ImageView)convertView.findViewById(
				R.id.avatar);
			// The bitmap comes from PlaceDetailsView.getAvatar by position, not from the model.
			avatar.setImageBitmap(PlaceDetailsView.getAvatar(view, position));
        	    
			ImageView online = (ImageView)convertView.findViewById(
				R.id.online);
			// A null or non-positive online value shows the offline icon.
			if ((model.getOnline() != null) &&
					(model.getOnline().intValue() > 0)) {
				online.setImageResource(R.drawable.online_icon);
			}
			else {
				online.setImageResource(R.drawable.offline_icon);
			}
        	    
			ImageView takingCalls = (ImageView)convertView.findViewById(
				R.id.taking_calls_icon);
			// Status values 3 and 2 pick their icons; any other value clears the image so a
			// recycled row keeps no old icon.
			if (model.getDcStatus().intValue() == 3) {
				takingCalls.setImageResource(R.drawable.taking_calls_icon);
			}
			else if (model.getDcStatus().intValue() == 2) {
				takingCalls.setImageResource(R.drawable.voicemail_icon);
			}
			else {
				// no icon
				takingCalls.setImageBitmap(null);
			}
        	    
			TextView profileName = (TextView)convertView.findViewById(
				R.id.profile_name);
    	    profileName.setText(model.getProfileName());
        	    
			TextView shout = (TextView)convertView.findViewById(
				R.id.shout);
			TextView date = (TextView)convertView.findViewById(
				R.id.date);
        	    
			// text in quotes
			if ((model.getShout() != null) &&
					(model.getShout().getText() != null) &&
					(model.getShout().getText().length() > 0)) {
				shout.setText("\"" + model.getShout().getText() + "\"");
				date.setText(view.formatDate(
						model.getShout().getDate()));
			}
			else {
				// With no shout or empty text, both fields are cleared so a recycled row shows
				// nothing stale.
				shout.setText(null);
				date.setText(null);
			}
        }
		else {
			layout.setVisibility(View.GONE);
			moreButtonLayout.setVisibility(View.VISIBLE);
		}
        
        return convertView;
	}
	
	@Override
    public final int getCount() {
		// The pending flag adds the trailing row; a null users list counts as zero.
		int count = view.pending ? 1 : 0;
		count += view.users != null ? view.users.size() : 0;
		return count;
	}
}
