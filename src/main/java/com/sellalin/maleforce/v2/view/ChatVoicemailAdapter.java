/*
 * Binds ChatVoicemailView's messages list to voicemail_row rows, reading each entry by index from
 * the view's own field. Each row gets a play listener that carries its message and an unread icon
 * when AlertUtils reports the message unread. The sender details depend on the message's guest
 * value. getCount reads the same field, so the rows and the count follow that one list.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.maleforce.utils.AlertUtils;

final class ChatVoicemailAdapter extends ArrayAdapter {

	final ChatVoicemailView chatVoicemailView;

	ChatVoicemailAdapter(ChatVoicemailView chatVoicemailView) {

		super(chatVoicemailView, R.layout.voicemail_row,
				chatVoicemailView.messages);

		this.chatVoicemailView = chatVoicemailView;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		View row = convertView;

		// Only inflation creates a fresh row; a recycled row keeps whatever its previous binding
		// set on it.
		if (row == null) {
			row = chatVoicemailView.getLayoutInflater().inflate(R.layout.voicemail_row, parent, false);
		}

		final MessageModel message = (MessageModel) chatVoicemailView.messages.get(position);

		LinearLayout playIconLayout = (LinearLayout) row.findViewById(R.id.play_icon_layout);
		// A new listener is attached on every bind, replacing the one left from the row's previous
		// message.
		playIconLayout.setOnClickListener(new VoicemailPlayClickListener(this, message));

		ImageView onlineView = (ImageView) row.findViewById(R.id.online);
		ImageView takingCallsView = (ImageView) row.findViewById(R.id.taking_calls_icon);
		ImageView premiumView = (ImageView) row.findViewById(R.id.premium);
		TextView profileNameView = (TextView) row.findViewById(R.id.profile_name);
		TextView dateView = (TextView) row.findViewById(R.id.date);
		ImageView messageIcon = (ImageView) row.findViewById(R.id.message_icon);
		
		if(message != null) {
			// The returned instance is discarded; isMessageRead is called through the class with
			// the view as context and the message id.
			AlertUtils.getInstance();
			if(!AlertUtils.isMessageRead(chatVoicemailView, message.getId())) {
				messageIcon.setImageResource(R.drawable.unreadmessage_icon);
			}
		}

		// A non-zero guest value shows the sender's user model; zero shows the offline icon, no
		// call icon and the localized guest label.
		if(message.getGuest() != 0) {

			final UserModel userModel = message.getUser();

			// A null online value or any value not above 0 shows the offline icon.
			if(userModel.getOnline() != null && userModel.getOnline() > 0) {
				onlineView.setImageResource(R.drawable.online_icon);
			} else {
				onlineView.setImageResource(R.drawable.offline_icon);
			}

			// Status 3 shows the taking-calls icon and 2 the voicemail icon; any other status, a
			// null status or no direct-connect number clears the image.
			if(userModel.hasDirectConnectNo() && userModel.getDcStatus() != null) {
				if(userModel.getDcStatus() == 3) {
					takingCallsView.setImageResource(R.drawable.taking_calls_icon);
				} else if(userModel.getDcStatus() == 2) {
					takingCallsView.setImageResource(R.drawable.voicemail_icon);
				} else {
					takingCallsView.setImageBitmap(null);
				}
			} else {
				takingCallsView.setImageBitmap(null);
			}

			if(userModel.isPremium()) {
				premiumView.setVisibility(View.VISIBLE);
			} else {
				premiumView.setVisibility(View.GONE);
			}

			profileNameView.setText(userModel.getProfileName());

		} else {
			onlineView.setImageResource(R.drawable.offline_icon);
			takingCallsView.setImageBitmap(null);
			profileNameView.setText(chatVoicemailView.getResources().getText(R.string.guest));
		}

		// A null date sets an empty string, so a recycled row does not keep the previous date.
		if(message.getDate() != null) {
			dateView.setText(chatVoicemailView.formatDate(message.getDate()));
		} else {
			dateView.setText("");
		}

		return row;
	}

	@Override
	public int getCount() {
		// Returns 0 when the messages list is null instead of failing.
		return chatVoicemailView.messages != null ? chatVoicemailView.messages.size() : 0;
	}
}
