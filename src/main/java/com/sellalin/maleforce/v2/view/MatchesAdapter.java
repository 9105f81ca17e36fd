/*
 * Renders MatchesView's matches list into hotlist_row rows. When the view's loading flag is set,
 * there is one extra trailing row. getCount adds that row, and getView shows the more-button
 * layout instead of match details for any position at or past the list size. Match rows take their
 * avatar from MatchesView.getAvatar, keyed by the photos path joined with the user's small photo
 * name. They set online, call-status, premium and name views from the user model.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.MatchModel;
import com.sellalin.maleforce.model.UserModel;

final class MatchesAdapter extends ArrayAdapter {

	private MatchesView matchesView;

	public MatchesAdapter(final MatchesView matchesView) {

		super(matchesView, R.layout.hotlist_row, matchesView.matches);

		this.matchesView = matchesView;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		View row = convertView;

		if (row == null) {
			row = matchesView.getLayoutInflater().inflate(R.layout.hotlist_row, parent, false);
		}

		final RelativeLayout rowLayout = (RelativeLayout) row.findViewById(R.id.row_layout);
		final LinearLayout moreButtonLayout = (LinearLayout) row.findViewById(R.id.more_button_layout);

		final int max = matchesView.matches.size();

		// Positions below the size are matches; with 3 matches and loading set, getCount is 4 and
		// position 3 takes the else branch.
		if(position < max) {

			rowLayout.setVisibility(View.VISIBLE);
			moreButtonLayout.setVisibility(View.GONE);

			final MatchModel model = (MatchModel) matchesView.matches.get(position);
			final UserModel user = model.getUser();

			// String.valueOf turns a null photos path into the text "null" rather than throwing,
			// so the key is still built.
			final StringBuffer sb = new StringBuffer(String.valueOf(matchesView.matchesModel.getPhotosPath()));
			sb.append(user.getPhotos().getSmall());

			final ImageView avatarView = (ImageView) row.findViewById(R.id.avatar);

			final Bitmap b = MatchesView.getAvatar(matchesView, sb.toString());
			// Whatever bitmap comes back, null included, replaces the recycled row's image.
			avatarView.setImageBitmap(b);

			final ImageView onlineView = (ImageView) row.findViewById(R.id.online);

			if(user.getOnline() != null && user.getOnline() > 0) {
				onlineView.setImageResource(R.drawable.online_icon);
			} else {
				onlineView.setImageResource(R.drawable.offline_icon);
			}

			final ImageView takingCallsView = (ImageView) row.findViewById(R.id.taking_calls_icon);

			// Status 3 shows the taking-calls icon and 2 the voicemail icon; any other status, a
			// null status or no direct-connect number clears the image.
			if(user.hasDirectConnectNo() && user.getDcStatus() != null) {
				if(user.getDcStatus() == 3) {
					takingCallsView.setImageResource(R.drawable.taking_calls_icon);
				} else if(user.getDcStatus() == 2) {
					takingCallsView.setImageResource(R.drawable.voicemail_icon);
				} else {
					takingCallsView.setImageBitmap(null);
				}
			} else {
				takingCallsView.setImageBitmap(null);
			}

			final ImageView premiumView = (ImageView) row.findViewById(R.id.premium);

			if(user.isPremium()) {
				premiumView.setVisibility(View.VISIBLE);
			} else {
				premiumView.setVisibility(View.GONE);
			}

			final TextView profileNameView = (TextView) row.findViewById(R.id.profile_name);
			profileNameView.setText(user.getProfileName());

			final TextView infoText = (TextView) row.findViewById(R.id.info_text);
			infoText.setVisibility(View.VISIBLE);

		} else {
			// Past the list only the more-button layout shows; match views in it are hidden, not
			// cleared.
			rowLayout.setVisibility(View.GONE);
			moreButtonLayout.setVisibility(View.VISIBLE);
		}

		return row;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(matchesView.loading) count++;
		// The assignment inside the conditional yields count plus the list size; a null list still
		// counts the loading row.
		return matchesView.matches != null ? count += matchesView.matches.size() : count;
	}
}
