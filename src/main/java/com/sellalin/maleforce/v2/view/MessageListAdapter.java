/*
 * Supplies the rows of a message thread, where each row is either a message bubble or a history
 * toggle button. With history hidden there are two rows: the current message, then a view-history
 * button. With history shown, row 0 is a hide-history button and the rest show the stored
 * messages, shifted down by one. Bubbles from "me" align right with no avatar; received ones align
 * left with the conversation avatar. Attachments show a thumbnail that opens the photo or requests
 * the video.
 */
package com.sellalin.maleforce.v2.view;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.MessageAttachmentModel;
import com.sellalin.maleforce.model.MessageModel;

final class MessageListAdapter extends ArrayAdapter<MessageModel> {
	final MessageView messageView;
	/**
	 * Both attachment fields are reassigned on every getView call, so they only ever hold the most
	 * recently bound row's views.
	 */
	private LinearLayout attachmentLayout;
	private ImageView attachmentThumb;

	MessageListAdapter(MessageView msgView) {
		// The adapter is backed by the model's message list, but getCount and getView below decide
		// which rows exist and what each shows.
		super(msgView, R.layout.message_row, msgView.messagesModel.getMessages());
		attachmentThumb = null;
		attachmentLayout = null;
		messageView = msgView;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout rawView;
		// Recycled rows keep whatever an earlier use set, so both branches below set the
		// visibility of each child explicitly.
		if (convertView == null) {
			rawView = (LinearLayout) messageView.getLayoutInflater().inflate(
					R.layout.message_row, parent, false);
		} else {
			rawView = (LinearLayout) convertView;
		}

		final LinearLayout messageContent = (LinearLayout) rawView
				.findViewById(R.id.message_content);
		final LinearLayout messageWrapper = (LinearLayout) rawView
				.findViewById(R.id.message_wrapper);
		final LinearLayout messageHolder = (LinearLayout) rawView
				.findViewById(R.id.message_holder);
		ImageView avatarImage = (ImageView) rawView.findViewById(R.id.avatar);
		TextView fromTo = (TextView) rawView.findViewById(R.id.received_sent);
		TextView subject = (TextView) rawView.findViewById(R.id.subject);
		TextView body = (TextView) rawView.findViewById(R.id.body);
		Button viewHistoryButton = (Button) rawView.findViewById(R.id.view_history_button);
		
		attachmentThumb = (ImageView) rawView.findViewById(R.id.attachment_thumb);
		attachmentLayout = (LinearLayout) rawView.findViewById(R.id.message_attachment);

		MessageModel message = null;

		// Example with 5 stored messages: with history hidden, getCount is 2, so position 0 gets
		// the current message and position 1 leaves message null and becomes the view-history
		// button. With history shown, getCount is 6, position 0 is the hide button and position 3
		// shows stored message 2.
		if (!messageView.showHistory) {
			if (position == 0) {
				message = messageView.messagesModel.getCurrentMessage();
			}
		} else {
			if (position > 0) {
				message = (MessageModel) messageView.messagesModel.getMessages().get(position - 1);
			}
		}

		if (message != null) {
			viewHistoryButton.setVisibility(View.GONE);

			boolean isFromMe = false;
			// Only the sender "me" marks a message as sent by this user; a null sender counts as
			// received.
			if (message.getFrom() != null && message.getFrom().equals("me"))
				isFromMe = true;

			if (isFromMe) {
				messageContent.setBackgroundResource(R.drawable.message_sent_bg);
				messageContent.setGravity(Gravity.RIGHT);
				messageHolder.setGravity(Gravity.RIGHT);
				messageWrapper.setGravity(Gravity.RIGHT);
				rawView.setGravity(Gravity.RIGHT);
				avatarImage.setVisibility(View.GONE);
			} else {
				messageContent.setBackgroundResource(R.drawable.message_received_bg);
				messageContent.setGravity(Gravity.LEFT);
				messageHolder.setGravity(Gravity.LEFT);
				messageWrapper.setGravity(Gravity.LEFT);
				rawView.setGravity(Gravity.LEFT);
				// The avatar is set only once it is loaded; until then a recycled image view keeps
				// whatever it showed before.
				if (messageView.avatar != null)
					avatarImage.setImageBitmap(messageView.avatar);
				avatarImage.setVisibility(View.VISIBLE);
			}

			// The header shows the sender in bold, either the local "me" string or the other
			// user's profile name, followed by the formatted date.
			fromTo.setText(Html.fromHtml("<b>"
					+ (isFromMe ? messageView.getResources().getString(R.string.me) : messageView.user
							.getProfileName()) + "</b> "
					+ messageView.formatDate(message.getDate())));

			fromTo.setVisibility(View.VISIBLE);
			subject.setText(message.getSubject());
			subject.setVisibility(View.VISIBLE);
			body.setText(message.getBody());
			body.setVisibility(View.VISIBLE);
			
			if (message.hasAttachments()) {
				attachmentLayout.setVisibility(View.VISIBLE);
				if (isFromMe) {
					attachmentLayout.setGravity(Gravity.RIGHT);
				} else {
					attachmentLayout.setGravity(Gravity.LEFT);
				}
				// When a message has both photo and video attachments, the photo branch wins.
				if (message.hasPhotoAttachments()) {
					
					String url = messageView.messagePath + message.getAttachmentLargePhoto();
					Long photoId = message.getPhotoAttachmentPhotoId();
					
					// For photos the whole attachment area takes the click and opens the large
					// image URL, while the small thumbnail itself is not clickable.
					attachmentThumb.setClickable(false);
					attachmentThumb.setImageBitmap(messageView.getThumbnail(messageView.messagePath + message.getAttachmentSmallPhoto()));
					attachmentLayout.setOnClickListener(new PhotoAttachmentClickListener(this, photoId, url));
					
				} else if (message.hasVideoAttachments()) {
					
					// Only the first video attachment is shown.
					final String videoImageUrl = ((MessageAttachmentModel) message.getVideoAttachments().get(0)).getVideoPath();
					final long attachmentId = ((MessageAttachmentModel) message.getVideoAttachments().get(0)).getAttachmentId();
					
					// For video the roles swap: the layout is not clickable, and the thumbnail,
					// drawn as a clip icon on a button background, takes the click.
					attachmentLayout.setClickable(false);
					attachmentThumb.setImageResource(R.drawable.icon_message_videoclip);
					attachmentThumb.setBackgroundResource(R.drawable.btn_green_selector);
					attachmentThumb.setOnClickListener(new VideoRequestClickListener(this, attachmentId, videoImageUrl));
				}
			} else {
				attachmentLayout.setVisibility(View.GONE);
			}

		} else {
			fromTo.setVisibility(View.GONE);
			subject.setVisibility(View.GONE);
			body.setVisibility(View.GONE);
			avatarImage.setVisibility(View.GONE);
			attachmentLayout.setVisibility(View.GONE);
			
			
			viewHistoryButton.setVisibility(View.VISIBLE);

			// A null message at position 0 can only occur with history shown, so it becomes the
			// hide button; a null message at any other position is the view button.
			if (position == 0) {
				// When present, the value from getAllMessages() is appended in parentheses after
				// the label.
				if (messageView.messagesModel.getAllMessages() != null) {
					viewHistoryButton.setText(messageView.getString(R.string.hide_message_history) + " ("
									+ messageView.messagesModel.getAllMessages() + ")");
				} else {
					viewHistoryButton.setText(messageView.getString(R.string.hide_message_history));
				}
				viewHistoryButton.setCompoundDrawablesWithIntrinsicBounds(
						messageView.getResources().getDrawable(R.drawable.arrow_up), null, null,
						null);
				viewHistoryButton.setCompoundDrawablePadding(6);
			} else {
				if (messageView.messagesModel.getAllMessages() != null) {
					viewHistoryButton.setText(messageView.getString(R.string.view_message_history) + " ("
									+ messageView.messagesModel.getAllMessages() + ")");
				} else {
					viewHistoryButton.setText(messageView.getString(R.string.view_message_history));
				}
				viewHistoryButton.setCompoundDrawablesWithIntrinsicBounds(
						messageView.getResources().getDrawable(R.drawable.arrow_down),
						null, null, null);
				viewHistoryButton.setCompoundDrawablePadding(6);
			}

			viewHistoryButton.setOnClickListener(new VideoCloseClickListener(this));

			rawView.setBackgroundColor(messageView.getResources().getColor(R.color.black));
		}

		return rawView;
	}

	/**
	 * Every row reports itself disabled, so the list ignores row taps and only the buttons and
	 * attachment views inside rows respond.
	 */
	@Override
	public boolean isEnabled(int position) {

		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}

	@Override
	public int getCount() {

		// The extra row is the hide-history button at position 0.
		if (messageView.showHistory) {
			return (messageView.messagesModel.getMessages().size() + 1);
		} else {
			return 2;
		}
	}
}
