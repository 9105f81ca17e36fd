/*
 * Activity that shows the Twitter link state and per-feature sharing settings. onCreate wires five
 * feature checkboxes to one shared listener, plus the connect and follow buttons, then
 * refreshLayout paints the stored settings. When an OAuth token is saved, it also starts a
 * credential check. That check's result code decides the next step: a verified account triggers a
 * follow check, and the answers are posted back to the UI thread through runnables. A successful
 * return from request 47 schedules a sync on the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellalin.common.twitter.TwitterCallback;
import com.sellalin.common.twitter.TwitterManager;
import com.sellalin.maleforce.model.TwitterSettingsModel;

/**
 * Share-to-Twitter settings: links the account (RequestTokenView, request 47), switches posting per
 * feature, and follows the app's account. Twitter callbacks arrive on worker threads.
 */
public class SocialIntegrationView extends BaseView implements TwitterCallback {
	TwitterSettingsModel twitterSettings;
	SharedPreferences preferences;
	/** Set by the network callbacks on worker threads. */
	private volatile boolean linked;
	private volatile boolean following;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_integration);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		twitterSettings = loadTwitterSettings(this);
		SocialFeatureCheckboxListener checkboxListener = new SocialFeatureCheckboxListener(this);
		for (int id : new int[] { R.id.checkbox_shout, R.id.checkbox_photo, R.id.checkbox_video,
				R.id.checkbox_audio, R.id.checkbox_checkin }) {
			findViewById(id).setOnClickListener(checkboxListener);
		}
		findViewById(R.id.connect_button).setOnClickListener(new SocialIntegrationTokenClickListener(this));
		Button follow = (Button) findViewById(R.id.follow_button);
		follow.setOnClickListener(new SocialShareClickListener(this, follow));
		// Runs last, after preferences and twitterSettings are assigned, because updateViews and
		// the token check read both.
		refreshLayout();
	}

	/**
	 * Writes the settings under TwitterSettingsModel.TAG, then repaints so the checkboxes match
	 * what was saved.
	 */
	static void saveSettings(SocialIntegrationView view, TwitterSettingsModel settings) {
		settings.saveToFile(view, TwitterSettingsModel.TAG);
		view.updateViews();
	}

	/**
	 * Checks the stored tokens with the network, then whether the account follows the app's; the
	 * answers come back through onSuccess/onFailure (3 and 4 verify, 6 and 7 follow check).
	 */
	void refreshLayout() {
		updateViews();
		// An absent or empty token skips the network check, leaving linked and following as they
		// are, false on a fresh activity.
		if (preferences.getString("oauth_token", "").length() > 0) {
			showFollowProgress();
			TwitterManager.getInstance().verifyCredentials(preferences, this);
		}
	}

	void updateViews() {
		((TextView) findViewById(R.id.social_status_text)).setText(linked ? R.string.social_linked
				: R.string.social_not_linked);
		findViewById(R.id.connect_button).setVisibility(linked ? View.GONE : View.VISIBLE);
		// Shown only when linked is true and following is false; any other pair hides it.
		findViewById(R.id.follow_button).setVisibility(linked && !following ? View.VISIBLE : View.GONE);
		((CheckBox) findViewById(R.id.checkbox_shout)).setChecked(twitterSettings.isShoutEnabled());
		((CheckBox) findViewById(R.id.checkbox_photo)).setChecked(twitterSettings.isPhotoEnabled());
		((CheckBox) findViewById(R.id.checkbox_video)).setChecked(twitterSettings.isVideoEnabled());
		((CheckBox) findViewById(R.id.checkbox_audio)).setChecked(twitterSettings.isAudioEnabled());
		((CheckBox) findViewById(R.id.checkbox_checkin)).setChecked(twitterSettings.isCheckinEnabled());
	}

	void hideProgressBar() {
		findViewById(R.id.follow_progress).setVisibility(View.GONE);
	}

	void showFollowProgress() {
		findViewById(R.id.follow_progress).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a non-OK result, leaves the screen as it is.
		if (requestCode == 47 && resultCode == RESULT_OK) {
			runOnUiThread(new SocialSyncRunnable(this));
		}
	}

	/** Called on worker threads: 3 the tokens are good, 6 following, 7 not following, 2 followed. */
	@Override
	public void onSuccess(int r) {
		// Code 3 chains the follow check and returns without a refresh; the screen updates when
		// that second callback arrives.
		if (r == 3) {
			linked = true;
			TwitterManager.getInstance().checkFollowing(preferences, "example_account", this);
			return;
		}
		// Any code other than 7 counts as following; for example 6 or 2 sets it true and 7 sets it
		// false.
		following = r != 7;
		runOnUiThread(new SocialIntegrationRefreshRunnable(this));
	}

	@Override
	public void onFailure(int r) {
		// Only codes 3 and 4 clear linked; other failures keep the current state but still post a
		// sync.
		if (r == 3 || r == 4) {
			linked = false;
		}
		runOnUiThread(new SocialIntegrationSyncRunnable(this));
	}
}
