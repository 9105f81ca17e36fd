/*
 * Adapts the chat view's message list to rows of one layout. Each row is either a message or, past
 * the last message, a footer that shows loading progress or a retry button. getCount adds the
 * footer only while chatView.loadingMore is set, and getView picks which half of the row to show
 * by comparing the position with the message count. All state (messages, messagesModel,
 * loadingMore, loadFailed) is read live from the ChatView passed in, so that view owns it and the
 * adapter keeps none of its own.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.UserModel;

final class ChatMessageAdapter extends ArrayAdapter
{
	final ChatView chatView;
	
	ChatMessageAdapter(ChatView view) 
	{
		// The superclass gets the same list that getCount and getView read, but the count it would
		// report is replaced by getCount below.
		super(view, R.layout.endless_chat_row, view.messages);
		chatView = view;
	}
	
	/**
	 * Return the count of the message rows, plus one row for the loading
	 * indicator while more messages are being loaded
	 * 
	 */
	@Override
    public final int getCount() 
    {
		// With 20 messages and loadingMore set this returns 21, and position 20 becomes the
		// footer; a null list gives 0 even while loading, so no footer appears.
		int extra = chatView.loadingMore ? 1 : 0;
		return chatView.messages != null ? chatView.messages.size() + extra : 0;
    }
	
    /**
     * Setup each of the elements of a given row
     * 
     */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = convertView;
		// Rows are recycled, so each branch below sets every view's state explicitly; otherwise a
		// reused row would keep an earlier message's icons or footer.
		if (view == null) {
			view = chatView.getLayoutInflater().inflate(R.layout.endless_chat_row, parent, false);
		}
		
		LinearLayout moreButtonLayout = (LinearLayout)view.findViewById(R.id.more_button_layout);
		RelativeLayout messagesLayout = (RelativeLayout)view.findViewById(R.id.messages_layout);
		
		// Both halves live in the same inflated row, and only one is visible at a time.
		if (position < chatView.messages.size()) {
			messagesLayout.setVisibility(View.VISIBLE);
			moreButtonLayout.setVisibility(View.GONE);
		} else {
			messagesLayout.setVisibility(View.GONE);
			moreButtonLayout.setVisibility(View.VISIBLE);
		}
		
		if (position < chatView.messages.size()) {
			MessageModel message = (MessageModel)chatView.messages.get(position);
			UserModel user = message.getUser();
			ImageView avatar = (ImageView)view.findViewById(R.id.avatar);
			// ChatView.getAvatar is looked up by the hashCode of the photos path joined with the
			// user's small photo name.
			String cacheFileName = chatView.messagesModel.getPhotosPath() + user.getPhotos().getSmall();
			avatar.setImageBitmap(ChatView.getAvatar(chatView, cacheFileName.hashCode()));
			ImageView onlineIcon = (ImageView)view.findViewById(R.id.online);
			// A null or zero online value counts as offline.
			if (user.getOnline() != null && user.getOnline() > 0) {
				onlineIcon.setImageResource(R.drawable.online_icon);
			} else {
				onlineIcon.setImageResource(R.drawable.offline_icon);
			}
			ImageView takingCallsView = (ImageView)view.findViewById(R.id.taking_calls_icon);
			// The icon is cleared unless the user has a direct connect number and a non-null
			// status; status 3 shows taking_calls_icon, 2 shows voicemail_icon, and any other
			// value clears it.
			if ((!user.hasDirectConnectNo()) || (user.getDcStatus() == null)) {
				takingCallsView.setImageBitmap(null);
			} else {
				if (user.getDcStatus() == 3) {
					takingCallsView.setImageResource(R.drawable.taking_calls_icon);
				} else if (user.getDcStatus() == 2) {
					takingCallsView.setImageResource(R.drawable.voicemail_icon);
				} else {
					takingCallsView.setImageBitmap(null);
				}
			}
			ImageView premiumIcon = (ImageView)view.findViewById(R.id.premium);
			if (user.isPremium()) {
				premiumIcon.setVisibility(View.VISIBLE);
			} else {
				premiumIcon.setVisibility(View.GONE);
			}
			TextView profileNameView = (TextView)view.findViewById(R.id.profile_name);
			profileNameView.setText(user.getProfileName());
			TextView dateView = (TextView)view.findViewById(R.id.date);
			// A missing date is set to empty text so a recycled row shows no old date.
			if (message.getDate() != null) {
				dateView.setText(chatView.formatDate(message.getDate()));
			} else {
				dateView.setText("");
			}
			TextView subjectView = (TextView)view.findViewById(R.id.subject);
			subjectView.setText("\"" + message.getSubject() + "\"");
			ImageView unreadIcon = (ImageView)view.findViewById(R.id.unread_icon);
			// Unread messages get the unread icon; read ones show the row arrow in the same slot.
			if (!message.hasReadMessage()) {
				unreadIcon.setImageResource(R.drawable.unreadmessage_icon);
			} else {
				unreadIcon.setImageResource(R.drawable.row_arrow);
			}
		} else {
			Button retryButton = (Button)view.findViewById(R.id.btn_retry);
			ProgressBar pBar = (ProgressBar)view.findViewById(R.id.progress_bar);
			TextView moreButton = (TextView)view.findViewById(R.id.more_button);
	
			// A failed load wins over loading: the footer offers a retry whose listener receives
			// this adapter; otherwise it shows the loading text with the progress bar.
			if (chatView.loadFailed) {
				pBar.setVisibility(View.GONE);
				moreButton.setText(chatView.getString(R.string.unable_to_connect));
				retryButton.setVisibility(View.VISIBLE);
				retryButton.setOnClickListener(new ChatClearClickListener(this));
			} else {
				moreButton.setText(chatView.getString(R.string.loading));
	            retryButton.setVisibility(View.GONE);
	            pBar.setVisibility(View.VISIBLE);
			}
		}
        
		return view;
	}
}
