/*
 * Builds the rows of the user shouts list. Each position below the users list size shows a member
 * row with avatar, online state, call status, premium badge, name and quoted shout. One extra
 * trailing position, present while hasMore is set, shows a footer with either a loading bar or,
 * after a failed load, a retry button. The row count and the row content both read the view's
 * users list directly.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.R;
import com.sellalin.maleforce.model.UserModel;

/**
 * Shout list rows
 */
final class ShoutsRowAdapter extends ArrayAdapter {
	final UserShoutsView shoutsView;
	/**
	 * Read once from the platform release string and used to decide whether avatars get a click
	 * listener.
	 */
	private String releaseVersion = null;
	
	ShoutsRowAdapter(UserShoutsView shoutsView) {
		super(shoutsView, R.layout.shouts_row, shoutsView.users);
		this.shoutsView = shoutsView;
		releaseVersion = android.os.Build.VERSION.RELEASE;
	}

	@Override
	public final View getView(final int position, View row, ViewGroup parent) {
		if (row == null) {
			LayoutInflater inflater = shoutsView.getLayoutInflater();
			row = inflater.inflate(R.layout.shouts_row, parent, false);
		}
		
		// Get profile view widgets
		RelativeLayout top = (RelativeLayout)row.findViewById(R.id.shouts_layout);
		LinearLayout more = (LinearLayout)row.findViewById(R.id.more_button_layout);
		
		// Positions past the users list are the footer; with 20 users and hasMore set, getCount is
		// 21 and position 20 goes to the else branch.
		if (position < shoutsView.users.size()) {
			// Show profile view widgets
			top.setVisibility(View.VISIBLE);
			more.setVisibility(View.GONE);
			
			// Fill user shout data
			final UserModel user = (UserModel)shoutsView.users.get(position);
			final ImageView avatar = (ImageView)row.findViewById(R.id.avatar);
			avatar.setImageBitmap(shoutsView.getAvatar(position));
			
			// Show user online state
			ImageView online = (ImageView)row.findViewById(R.id.online);
			// A null or zero online value counts as offline.
			if (user.getOnline() != null && user.getOnline() > 0) {
				online.setImageResource(R.drawable.online_icon);
			} else {
				online.setImageResource(R.drawable.offline_icon);
			}
			
			// Show direct connect status
			ImageView takingCallsIcon = (ImageView)row.findViewById(R.id.taking_calls_icon);
			// Status 3 shows the taking calls icon and status 2 the voicemail icon; any other
			// status, or no direct connect number, clears the icon so a recycled row shows none.
			if (user.hasDirectConnectNo() && user.getDcStatus() != null) {
				if (user.getDcStatus().intValue() == 3) {
					takingCallsIcon.setImageResource(R.drawable.taking_calls_icon);
				} else if (user.getDcStatus().intValue() == 2) {
					takingCallsIcon.setImageResource(R.drawable.voicemail_icon);
				} else {
					takingCallsIcon.setImageBitmap(null);
				}
			} else {
				takingCallsIcon.setImageBitmap(null);
			}
			
			// Show premium user icon
			ImageView premium = (ImageView)row.findViewById(R.id.premium);
			if (user.isPremium()) {
				premium.setVisibility(View.VISIBLE);
			} else {
				premium.setVisibility(View.GONE);
			}
			
			// Show user profile name
			TextView name = (TextView)row.findViewById(R.id.profile_name);
			name.setText(user.getProfileName());
			
			// Show user status and when shout posted
			TextView shout = (TextView)row.findViewById(R.id.shout);
			TextView date  = (TextView)row.findViewById(R.id.date);
			// Rows without shout text clear both fields, so text from a recycled row is not left
			// behind.
			if (user.getShout() != null && user.getShout().hasShoutText()) {
				shout.setText("\"" + user.getShout().getText() + "\"");
				date.setText(shoutsView.formatDate(user.getShout().getDate()));
			} else {
				shout.setText(null);
				date.setText(null);
			}

			// Open user profile from the avatar unless running release 1.5
			if (releaseVersion != null && !releaseVersion.contains("1.5")) { 
				// The check is a substring match, so any release string containing 1.5 gets no
				// avatar listener.
				avatar.setOnClickListener(new UserShoutsItemClickListener(this, position));
			}
		} else {
			top.setVisibility(View.GONE);
			more.setVisibility(View.VISIBLE);

			// Handle load failures
			Button button  = (Button)row.findViewById(R.id.btn_retry);
			ProgressBar wait = (ProgressBar)row.findViewById(R.id.progress_bar);
			TextView text  = (TextView)row.findViewById(R.id.more_button);
			
			if (shoutsView.loadFailed) {
				wait.setVisibility(View.GONE);
				
				// Show unable to connect text and retry button
				text.setText(shoutsView.getString(R.string.unable_to_connect));
				button.setVisibility(View.VISIBLE);
				// The retry button gets its listener only in the failed state; in the loading
				// state it is hidden.
				button.setOnClickListener(new UserShoutsClickListener(this));
			} else {
				// Show loading text and progress bar
				text.setText(shoutsView.getString(R.string.loading));
				button.setVisibility(View.GONE);
				wait.setVisibility(View.VISIBLE);
			}
		}
		
		return row;
	}
	
	@Override
	public final int getCount() {
		// The footer adds one row only while hasMore is set; a null users list gives zero member
		// rows.
		return (shoutsView.hasMore ? 1 : 0) + (shoutsView.users != null ? shoutsView.users.size() : 0);
	}
}
