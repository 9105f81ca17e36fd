/*
 * Handles a tap on a row's audio button in the voice list. The voice view's shared playingButton
 * field works as a one-at-a-time playback lock. A tap on a different button while one is playing
 * is refused with a toast. A tap on the playing button stops and resets the media player, restores
 * the play icon and hides the audio controls. Otherwise the tapped button becomes the playing one
 * and its audio file is queued in the file cache, with the voice view as receiver.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.model.UserModel;

final class AudioPlayClickListener implements View.OnClickListener {

	private final UserModel user;
	private final int position;
	private UserVoiceAdapter adapter;

	AudioPlayClickListener(UserVoiceAdapter adapter, UserModel user, int pos) {
		this.adapter = adapter;
		this.user = user;
		this.position = pos;
	}

	public final void onClick(View v) {
		// The full path joins the shared audio base path with the user's relative audio path.
		final String audioPath = adapter.userVoiceView.pathsModel
				.getAudioPath() + user.getAudio().getPath();

		// The row position is recorded before any check, so it changes even when the click is
		// refused.
		adapter.userVoiceView.selectedPosition = position;

		ImageView audioButton = (ImageView) v;

		// Check for other running buttons and reject click if needed
		if (adapter.userVoiceView.playingButton != null
				&& adapter.userVoiceView.playingButton != audioButton) {
			Toast.makeText(adapter.userVoiceView, "Audio already playing",
					Toast.LENGTH_SHORT).show();
		} // end if
		else {

			// Check for stop running click and stop audio
			if (adapter.userVoiceView.playingButton == audioButton) {
				adapter.userVoiceView.mediaPlayer.stop();
				adapter.userVoiceView.mediaPlayer.reset();
				adapter.userVoiceView.playingButton.setImageResource(R.drawable.audio_btn);
				adapter.userVoiceView.playingButton = null;
				adapter.userVoiceView.audioControls.hide();
			} else {
				try {
					adapter.userVoiceView.playingButton = audioButton;

					adapter.userVoiceView.playingButton
							.setImageResource(R.drawable.audio_stop_btn);

					FileObjectCache.getInstance().enqueue(audioPath,
							adapter.userVoiceView, true);
				} catch (Exception e) {
					Toast.makeText(adapter.userVoiceView,
							"Unable to play audio", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
		}
	}
}
