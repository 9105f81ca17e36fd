/*
 * Click handler for a voicemail row. It builds the play URL from the request base URL and the
 * message id. If the message was unread, it records it as read. It then opens VideoPlaybackView
 * with the URL. The read mark is a boolean stored under the message id in the MALEFORCE_PREF
 * preferences, followed by a reload request to the voicemail view.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.utils.AlertUtils;

final class VoicemailPlayClickListener implements View.OnClickListener {

	private ChatVoicemailAdapter voicemailAdapter;
	private final MessageModel message;

	VoicemailPlayClickListener(ChatVoicemailAdapter voicemailAdapter, MessageModel message) {
		this.voicemailAdapter = voicemailAdapter;
		this.message = message;
	}

	@Override
	public void onClick(final View v) {

		final long id = message.getId();

		RequestManager.getInstance();
		// For message id 42 the URL ends in voice_messages/play/42.
		final String url = RequestManager.getBaseUrl() + "voice_messages/play/" + id;

		AlertUtils.getInstance();
		if(!AlertUtils.isMessageRead(this.voicemailAdapter.chatVoicemailView, id)) {
			AlertUtils.getInstance();
			final SharedPreferences preferences = this.voicemailAdapter.chatVoicemailView.getSharedPreferences("MALEFORCE_PREF", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			// The key is the decimal id text, such as "42", stored with the value true.
			final String voicemailId = String.valueOf(id);
			editor.putBoolean(voicemailId, true);
			editor.commit();

			// Called only when the message was unread before this click.
			ChatVoicemailView.markReloadNeeded(this.voicemailAdapter.chatVoicemailView);
		}

		final String message = "Playing voicemail: " + url;

		// play
		final Bundle data = new Bundle();
		final Intent videoPlayIntent = new Intent(this.voicemailAdapter.chatVoicemailView, VideoPlaybackView.class);
		// The URL reaches the playback view in a bundle under the VIDEO_URL key.
		data.putString("VIDEO_URL", url);
		videoPlayIntent.putExtras(data);
		this.voicemailAdapter.chatVoicemailView.startActivity(videoPlayIntent);
	}
}
