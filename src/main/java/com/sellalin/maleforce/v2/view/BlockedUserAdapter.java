/*
 * Adapts the owning view's list of blocked-user entries into list rows, each showing avatar,
 * online state, call status, premium badge, name and a formatted timestamp. When the view is
 * refreshing, one extra row past the end of the list is counted, and that row shows the "more"
 * layout instead of user details. The adapter reads the view's blockedUsers, photoUrls and
 * isRefreshing fields directly on every call, so it reflects their current state rather than a
 * copy.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.BlockedUserModel;
import com.sellalin.maleforce.model.UserModel;

final class BlockedUserAdapter extends ArrayAdapter {

	private UserBlockedView blockedView;
	
	public BlockedUserAdapter(UserBlockedView blockedView) {
		super(blockedView, R.layout.blocked_users_row, blockedView.blockedUsers);
		this.blockedView = blockedView;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused as they are, so every branch below resets each control it
		// touches rather than relying on layout defaults.
		if (convertView == null) {
			convertView = blockedView.getLayoutInflater().inflate(R.layout.blocked_users_row, parent, false);
		}
		
		RelativeLayout shoutsLayout = (RelativeLayout)convertView.findViewById(R.id.shouts_layout);
		LinearLayout moreButtonLayout = (LinearLayout)convertView.findViewById(R.id.more_button_layout);
		
		// Positions past the end of the list (the extra refreshing row counted by getCount) fall
		// to the else branch and show the "more" layout.
		if (blockedView.blockedUsers != null && position < blockedView.blockedUsers.size()) {
			shoutsLayout.setVisibility(View.VISIBLE);
			moreButtonLayout.setVisibility(View.GONE);
			
			final UserModel user = ((BlockedUserModel)blockedView.blockedUsers.get(position)).getUser();
			
			final ImageView avatarImage = (ImageView)convertView.findViewById(R.id.avatar);
			// photoUrls is indexed by the same position as blockedUsers, so the two lists must
			// stay aligned and at least as long as each other.
			avatarImage.setImageBitmap(blockedView.getAvatar((String)blockedView.photoUrls.get(position)));
			
			final ImageView onlineImage = (ImageView)convertView.findViewById(R.id.online);
			// A null online value is treated the same as zero, giving the offline icon.
			if (user.getOnline() != null && user.getOnline() > 0) {
				onlineImage.setImageResource(R.drawable.online_icon);
			} else {
				onlineImage.setImageResource(R.drawable.offline_icon);
			}
			
			final ImageView takingCallsIcon = (ImageView)convertView.findViewById(R.id.taking_calls_icon);
			
			// Status 3 shows the taking-calls icon, 2 the voicemail icon, and any other value
			// clears the icon so a recycled row does not keep an old one.
			if (user.getDcStatus() == 3) {
				takingCallsIcon.setImageResource(R.drawable.taking_calls_icon);
			} else if (user.getDcStatus() == 2) {
				takingCallsIcon.setImageResource(R.drawable.voicemail_icon);
			} else {
				takingCallsIcon.setImageBitmap(null);
			}
			
			ImageView premiumIcon = (ImageView)convertView.findViewById(R.id.premium);
			if (user.isPremium()) {
				premiumIcon.setVisibility(View.VISIBLE);
			} else {
				premiumIcon.setVisibility(View.GONE);
			}
			
			((TextView)convertView.findViewById(R.id.profile_name)).setText(user.getProfileName());
			
			((TextView)convertView.findViewById(R.id.date)).setText(blockedView.formatDate(((BlockedUserModel)blockedView.blockedUsers.get(position)).getTimestamp()));
			
		
		} else { // show more button if available
			shoutsLayout.setVisibility(View.GONE);
			moreButtonLayout.setVisibility(View.VISIBLE);
		}
		
		
		
		
		return convertView;
	}
	
	@Override
	public final int getCount() {
		int count = 0;
		
		// With 5 blocked users and isRefreshing true this returns 6, so getView is asked for
		// position 5, which shows the "more" layout; with a null list and refreshing it returns 1.
		if (blockedView.isRefreshing) count++;
		
		if (blockedView.blockedUsers != null) count += blockedView.blockedUsers.size();
		
		return count;
    }

}
