/*
 * Lists UserVoiceView's users in voice_row rows. Each row shows avatar, play/stop button, online,
 * call-status, premium, name and audio date. When hasMore is set, getCount adds one trailing row,
 * which shows a loading spinner or, after connectionFailed, an unable-to-connect text with a retry
 * button. The row at playingPosition shows the stop image. Each bind attaches fresh play and
 * avatar listeners carrying the position, and the release string read in the constructor decides
 * whether avatars get a click listener.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.UserModel;

final class UserVoiceAdapter extends ArrayAdapter {

	final UserVoiceView userVoiceView;

	private String release = null;

	UserVoiceAdapter(UserVoiceView userVoiceView) {

		super(userVoiceView, R.layout.voice_row, userVoiceView.users);

		this.userVoiceView = userVoiceView;

		// Read once per adapter; getView skips the avatar listener when this string contains 1.5.
		release = Build.VERSION.RELEASE;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		View row = convertView;

		if (row == null) {
			row = userVoiceView.getLayoutInflater().inflate(R.layout.voice_row, parent, false);
		}

		final RelativeLayout voiceLayout = (RelativeLayout) row.findViewById(R.id.voice_layout);
		final LinearLayout moreButtonLayout = (LinearLayout) row.findViewById(R.id.more_button_layout);

		final int max = userVoiceView.users.size();

		// With 5 users and hasMore set, getCount is 6 and position 5 becomes the footer row.
		if(position < max) {

			voiceLayout.setVisibility(View.VISIBLE);
			moreButtonLayout.setVisibility(View.GONE);
			
			final UserModel user = (UserModel) userVoiceView.users.get(position);
			
			final ImageView avatarView = (ImageView) row.findViewById(R.id.avatar);

			// The bitmap is fetched from the view by position, and whatever comes back replaces
			// the recycled image.
			avatarView.setImageBitmap(userVoiceView._fetchBitmap(position));

			final ImageView playButton = (ImageView) row.findViewById(R.id.play_icon);

			// Only the playing row shows stop; every other row resets to the play image, because a
			// recycled row may still carry stop.
			if(userVoiceView.playingPosition == position) {
				playButton.setImageResource(R.drawable.audio_stop_btn);
			} else {
				playButton.setImageResource(R.drawable.audio_btn);
			}

			// The listener carries this adapter, the user and the position of this bind.
			playButton.setOnClickListener(new AudioPlayClickListener(this, user, position));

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

			final TextView dateView = (TextView) row.findViewById(R.id.date);
			// The audio model is dereferenced directly, so every listed user needs one with a
			// date.
			dateView.setText(userVoiceView.formatDate(user.getAudio().getDate()));

			// No avatar click listener on Android 1.5
			if(release != null && !release.contains("1.5")) {
				avatarView.setOnClickListener(new ItemClickListener(this, position));
			}

		} else {

			voiceLayout.setVisibility(View.GONE);
			moreButtonLayout.setVisibility(View.VISIBLE);

			final Button retryButton = (Button) row.findViewById(R.id.btn_retry);
			final ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progress_bar);
			final TextView moreButton = (TextView) row.findViewById(R.id.more_button);

			// A failed load hides the spinner and shows the retry button, whose listener gets this
			// adapter; otherwise the loading text and spinner show and retry hides.
			if(userVoiceView.connectionFailed) {
				progressBar.setVisibility(View.GONE);
				moreButton.setText(userVoiceView.getString(R.string.unable_to_connect));
				retryButton.setVisibility(View.VISIBLE);
				retryButton.setOnClickListener(new UserVoiceClickListener(this));
			} else {
				moreButton.setText(userVoiceView.getString(R.string.loading));
				retryButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		return row;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(userVoiceView.hasMore) {
			count++;
		}
		// Yields the flag's count plus the list size, or the count alone when users is null.
		return userVoiceView.users != null ? count += userVoiceView.users.size() : count;
	}
}
