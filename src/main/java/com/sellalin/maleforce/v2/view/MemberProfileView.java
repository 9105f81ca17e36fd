/*
 * Shows one member's profile in an activity where the viewer can swipe through a list of members,
 * set a meet choice, change the hotlist or block the member, and play the member's audio clip.
 * onCreate reads the shown user from the intent extras and finds its place in the member list.
 * refreshProfile then fills one of the flipper's two scroll layouts. A swipe calls
 * showAdjacentProfile, which moves currentIndex with wrap-around, fills the hidden layout and
 * animates the flip to it. The activity is both the MediaController's player control and the file
 * cache's download listener, and onComplete tells the avatar download from the audio download by
 * comparing the URL with photoUrl and audioUrl.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.sellalin.common.graphics.BitmapUtils;
import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.AudioVideoModel;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MeetUsersModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.SettingsModel;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ErrorReporter;

public class MemberProfileView extends BaseView implements MediaController.MediaPlayerControl,
		DownloadListener {

	// data members
	UserModel user = null;
	/**
	 * Falls back to the global data model when the DATA extra can't be decoded; its photos path is
	 * the prefix of the avatar URL.
	 */
	DataModel appData = null;
	MeetUsersModel meetUsers = null;
	/**
	 * Untyped list of UserModel entries taken from the member model; swipes walk it by
	 * currentIndex.
	 */
	List users = null;
	/**
	 * Recomputed on every refreshProfile; true only when someone is logged in and the shown user's
	 * id equals the session user's id.
	 */
	private boolean ownProfile = false;
	MediaPlayer mediaPlayer = null;
	MediaController mediaController = null;
	/**
	 * Returned to the MediaController through getBufferPercentage.
	 */
	int bufferPercentage = 0;
	/**
	 * Set by toggleAudio before the clip is queued, so onComplete can tell the audio download from
	 * the avatar download.
	 */
	String audioUrl = null;

	// UI objects
	ImageView avatarImage;
	/**
	 * Holds the two scroll layouts that take turns as the visible page while profiles are swiped.
	 */
	ViewFlipper viewFlipper;
	/**
	 * Full avatar URL built in refreshProfile; onComplete compares each finished download with it.
	 */
	String photoUrl = null;
	/**
	 * True from the moment a clip is queued, not only while sound is heard, so a second tap stops
	 * it even while it is still downloading.
	 */
	boolean audioPlaying = false;
	/**
	 * Set when the USER extra can't be read; onCreate then skips all UI and player setup.
	 */
	private boolean loadFailed = false;
	/**
	 * Compared with the button ids in selectMeetOption, so picking the choice already held returns
	 * early.
	 */
	int meetSelection = 0;
	/**
	 * Position of the shown user in users; it stays 0 when the list has one entry or none.
	 */
	int currentIndex = 0;
	/**
	 * Read once in onCreate from the list size; showAdjacentProfile uses it as the bound for
	 * wrap-around.
	 */
	int userCount = 0;
	/**
	 * Rebound by bindMediaButtons to the audio button of the page bound last, and toggleAudio
	 * restyles that button.
	 */
	Button audioButton = null;
	private Button meetYesButton;
	private Button meetMaybeButton;
	private Button meetNoButton;
	/**
	 * A single listener shared by all three meet buttons.
	 */
	private View.OnClickListener meetClickListener = new MeetResponseClickListener(
			this);
	/**
	 * Created in refreshProfile only when there is more than one user to swipe through.
	 */
	GestureDetector gestureDetector2;
	private View.OnTouchListener touchListener;

	/** Called when the activity is first created. */
	/**
	 * Initializes the UI components and affects the view/model mappings
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When exitIfNeeded returns true, no layout, player or listener is set up.
		if( !exitIfNeeded() ) {
			requestNoTitle();
			setContentView(R.layout.member_profile_new);
	
			// The member list and its count must be read before loadIntentData, because that
			// method searches users for the current index.
			MemberModel mem = MaleforceModel.getModel().getMemberModel();
			if (mem != null) {
				users = mem.getUsers();
				if (users != null)
					userCount = users.size();
			}
	
			loadIntentData();
	
			// A failed USER read has already called finish, so nothing else is built.
			if (!this.loadFailed) {
				viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
	
				// The flipper must be found first, because refreshProfile(true) fills the
				// flipper's current page.
				refreshProfile(true);
	
				// The player is created once and reused for every clip; onPause resets it and
				// onDestroy releases it.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnBufferingUpdateListener(new AudioBufferingListener(this));
				mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
				mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
				mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
				mediaPlayer.setOnInfoListener(new AudioInfoListener(this));
	
				View v = findViewById(R.id.user_profile);
				// The controller drives playback through this activity's MediaPlayerControl
				// methods, which forward to mediaPlayer.
				mediaController = new MediaController(this);
				mediaController.setAnchorView(v);
				mediaController.setMediaPlayer(this);
				mediaController.setEnabled(true);
				mediaController.bringToFront();
				mediaController.hide();
	
				v.setOnTouchListener(new MemberProfileTouchListener(this));
	
				showTip("SwipeProfileTip", true);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stop and reset put the player back in the idle state, so a later setDataSource in
		// onComplete is allowed.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
		audioPlaying = false;
		// Rebinding the current page's media buttons gives the audio button its idle look again.
		bindMediaButtons(this.getCurrentScrollView());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// release frees the native player; setting the field to null makes the later null
			// checks skip it.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 28 with RESULT_OK rebinds the meet buttons and the action bar of the
		// visible page; other results are ignored.
		if (requestCode == 28
				&& resultCode == RESULT_OK) {
			bindMeetButtons(getCurrentScrollView());
			updateActionButtons();
		}
	}

	/**
	 * Loads the user and data models from the intent extras
	 */
	@SuppressWarnings("unchecked")
	private void loadIntentData() {
		this.loadFailed = false;
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The USER extra holds a UserModel serialized as bytes; when it can't be decoded,
		// loadFailed is set, the error is reported silently and the activity finishes.
		ByteArrayInputStream buffer = new ByteArrayInputStream(bundle
				.getByteArray("USER"));
		try {
			user = (UserModel) DocumentObject.read(buffer);
		} catch (Exception ex) {
			this.loadFailed = true;
			ErrorReporter.getInstance().handleSilentException(ex);
			this.finish();
		}
		try {
			buffer.close();
		} catch (Exception ignored) {
		}

		// The DATA extra is decoded the same way, but a failure here leaves loadFailed false.
		try {
			buffer = new ByteArrayInputStream(bundle.getByteArray("DATA"));
			appData = (DataModel) DocumentObject.read(buffer);
		} catch (Exception ignored) {
			this.finish();
		}
		try {
			buffer.close();
		} catch (Exception ignored) {
		}
		if (appData == null)
			appData = MaleforceModel.getModel().getDataModel();

		// obtain the current index
		if (user != null && users != null && users.size() > 1)
			for (int x = 0; x < users.size(); x++) {
				// Stops at the first entry whose id equals the shown user's id; if none matches,
				// currentIndex keeps its value.
				UserModel u = (UserModel) users.get(x);
				if (user.getId() == u.getId()) {
					currentIndex = x;
					break;
				}
			}
	}

	/**
	 * Updates the enabled state of the secondary action buttons. It also
	 * updates the hotlist button if allowed states - were logged in - were
	 * viewing another person's profile
	 */
	final void updateActionButtons() {
		// Chooses among three states: logged in and viewing someone else, logged out, or logged in
		// and viewing one's own profile.
		boolean isLoggedIn = SessionManager.getInstance().isLoggedIn();
		Button direct = (Button) this.findViewById(R.id.call_btn);
		Button message = (Button) this.findViewById(R.id.message_btn);
		Button hotlist = (Button) this.findViewById(R.id.hotlist_btn);
		Button location = (Button) this.findViewById(R.id.location_btn);
		Button follow = (Button) this.findViewById(R.id.block_btn);

		// check location button
		if (user.hasSharedLocation()) {
			// With a shared location, the button gets a selector background and a click listener;
			// without one, it shows its on look and is made unclickable.
			location.setBackgroundResource(R.drawable.icon_location_selector);
			location.setOnClickListener( new ProfileSettingsClickListener(this) );
		} else {
			location.setBackgroundResource(R.drawable.icon_location_on);
			location.setClickable(false);
		}

		// check direct connect button
		if ( ownProfile || !user.hasDirectConnectNo() ) {
            // On one's own profile, or when the user has no direct-connect number, the call button
            // is shown inactive and can't be clicked.
            direct.setBackgroundResource(R.drawable.icon_takingcalls_on);
            direct.setClickable(false);
        } else {
            // Status 3 and status 2 pick different icons; any other status keeps the current
            // background but still gets the listener.
            if( user.getDcStatus() != null ) {
                if ( user.getDcStatus() == 3 ) {
                    direct.setBackgroundResource(R.drawable.icon_takingcalls_selector);
                } else if ( user.getDcStatus() == 2 ) {
                    direct.setBackgroundResource(R.drawable.icon_voicemail_selector);
                }
            }
            direct.setOnClickListener( new ProfileSecondaryClickListener(this) );
		}

		if (isLoggedIn && !ownProfile) {
			// message button
			message.setBackgroundResource(R.drawable.icon_message_selector);
			message.setOnClickListener( new ProfileDetailClickListener(this) );

			// setup the hotlist button
			boolean inHotlist = SessionManager.getInstance().getLoginModel()
					.getHotlist().contains(user.getId());
			hotlist.setBackgroundResource(inHotlist ? R.drawable.icon_hotlistremove_selector : R.drawable.icon_hotlistadd_selector);
			hotlist.setOnClickListener( new ProfileToggleClickListener(this, inHotlist) );

			follow.setBackgroundResource(R.drawable.icon_block_selector);
			follow.setOnClickListener( new ProfileFollowClickListener(this) );

		} else if (!isLoggedIn) {
			// When logged out, the message, hotlist and block buttons stay clickable but get
			// login-prompt listeners instead of the real actions.
			message.setOnClickListener( new ProfileLoginPromptSecondListener(this) );
			hotlist.setBackgroundResource(R.drawable.icon_hotlistadd_selector);
			hotlist.setOnClickListener( new ProfileLoginPromptAltListener(this) );

			// block button
			follow.setOnClickListener( new ProfileLoginPromptListener(this) );
		} else {
			// On one's own profile, every secondary action except location gets its inactive look
			// and is made unclickable.
			message.setBackgroundResource(R.drawable.icon_message_on);
			message.setClickable(false);

			direct.setBackgroundResource(R.drawable.icon_takingcalls_on);
			direct.setClickable(false);

			follow.setBackgroundResource(R.drawable.icon_block_on);
			follow.setClickable(false);

			hotlist.setBackgroundResource(R.drawable.icon_hotlist_inactive);
			hotlist.setClickable(false);
		}
	}

	/**
	 * Toggles the buttons states for the meet map buttons
	 * 
	 * @param id
	 *            the id of the button to be selected
	 */
	void selectMeetOption(int id, boolean sendUpdate) {
		// The meet codes match bindMeetButtons: 3 is yes, 2 is maybe, 1 is no; any other id, such
		// as 0 or -1, clears all three buttons and leaves meet at 0.
		int meet = 0;
		switch (id) {
		case R.id.meet_yes_btn:
			if (meetSelection == R.id.meet_yes_btn)
				return;
			meet = 3;
			meetYesButton.setBackgroundResource(R.drawable.meet_button_left_on);
			meetMaybeButton
					.setBackgroundResource(R.drawable.meet_button_center);
			meetNoButton.setBackgroundResource(R.drawable.meet_button_right);
			break;
		case R.id.meet_maybe_btn:
			if (meetSelection == R.id.meet_maybe_btn)
				return;
			meet = 2;
			meetYesButton.setBackgroundResource(R.drawable.meet_button_left);
			meetMaybeButton
					.setBackgroundResource(R.drawable.meet_button_center_on);
			meetNoButton.setBackgroundResource(R.drawable.meet_button_right);
			break;
		case R.id.meet_no_btn:
			if (meetSelection == R.id.meet_no_btn)
				return;
			meet = 1;
			meetYesButton.setBackgroundResource(R.drawable.meet_button_left);
			meetMaybeButton
					.setBackgroundResource(R.drawable.meet_button_center);
			meetNoButton.setBackgroundResource(R.drawable.meet_button_right_on);
			break;
		default:
			meetYesButton.setBackgroundResource(R.drawable.meet_button_left);
			meetMaybeButton
					.setBackgroundResource(R.drawable.meet_button_center);
			meetNoButton.setBackgroundResource(R.drawable.meet_button_right);
			break;
		}

		// Only selections made by the user are sent; bindMeetButtons passes false so it can
		// restore the saved state without a request.
		if (sendUpdate) {
			if (user != null) {
				String tag = "mem_id=" + user.getId() + "&type=" + meet;
				List params = new ArrayList();
				// Name/value pairs for edit_profile/matches/set; for example, user id 42 with yes
				// gives mem_id=42 and type=3.
				params.add(new String[] { "mem_id", "" + user.getId() });
				params.add(new String[] { "type", meet + "" });

				MaleforceRequest req;
				try {
					// The callback receives the meet value so it can handle the response for that
					// choice.
					req = new MemberMatchCallback(this, this, meet);
					req.setEndpoint("edit_profile/matches/set");
					req.setProgressMessageId(R.string.updating);
					req.setParams(params);
					req.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Without a user, the buttons are cleared and an error toast is shown.
				selectMeetOption(-1, false);
				showToast(this.getString(R.string.error),
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Displays the meet map UI selection Populates any existing known state
	 * information as needed
	 * 
	 * @param scroll
	 *            the current scroll layout in the flipper
	 */
	void bindMeetButtons(ScrollView scroll) {
		// The buttons are looked up in the given page because each flipper page has its own set;
		// the fields then point at that page.
		meetYesButton = (Button) scroll.findViewById(R.id.meet_yes_btn);
		meetMaybeButton = (Button) scroll.findViewById(R.id.meet_maybe_btn);
		meetNoButton = (Button) scroll.findViewById(R.id.meet_no_btn);
		ImageView meetInfo = (ImageView) scroll.findViewById(R.id.meet_info_btn);
		meetInfo.setOnClickListener( new MeetUserInfoClickListener(this) );

		// populate meet map state if logged in
		if (SessionManager.getInstance().isLoggedIn()) {
			// Meet choices are kept per logged-in user, in a private file named after that user's
			// id.
			long lid = SessionManager.getInstance().getUserModel().getId();
			meetUsers = loadMeetUsers(lid);
			if( meetUsers.hasRecords() ) {
				if (user != null) {
					// The saved code becomes a button id; for example, 2 selects maybe. Codes
					// outside 1 to 3 clear the buttons.
					int selection = meetUsers.getUserSelection(user.getId());
					// 1 = no, 2 = maybe, 3 = yes
					if (selection > 0 && selection < 4) {
						int resId = 0;
						switch (selection) {
						case 1:
							resId = R.id.meet_no_btn;
							break;
						case 2:
							resId = R.id.meet_maybe_btn;
							break;
						case 3:
							resId = R.id.meet_yes_btn;
							break;
						}
						selectMeetOption(resId, false);
					} else {
						selectMeetOption(0, false);
					}
				}
			}
		}

		// On one's own profile, the meet buttons are shown but get no click listeners.
		if (!ownProfile) {
			// wire up the individual meet buttons
			meetYesButton.setOnClickListener(meetClickListener);
			meetMaybeButton.setOnClickListener(meetClickListener);
			meetNoButton.setOnClickListener(meetClickListener);
		}
	}

	/**
	 * Binds the audio and video media buttons for action
	 * 
	 * @param scroll
	 *            the current scroll layout in the flipper
	 */
	private void bindMediaButtons(ScrollView scroll) {
		
		// Each media button is active only when its path is non-empty; inactive buttons get only
		// the inactive background here.
		Button photos = (Button) scroll.findViewById(R.id.photos_button);
		if (user.getPhotos().getMedium() != null
				&& user.getPhotos().getMedium().length() > 0) {
				photos.setBackgroundResource(R.drawable.photos_btn_selector);
				photos.setOnClickListener( new ProfileUpdateClickListener(this) );
		} else {
			photos.setBackgroundResource(R.drawable.btn_photos_inactive);
		}

		Button video = (Button) scroll.findViewById(R.id.video_button);
		final AudioVideoModel vid = user.getVideo();
		if (vid != null && vid.getPath() != null && vid.getPath().length() > 0) {
			video.setBackgroundResource(R.drawable.video_btn_selector);
			video.setOnClickListener(new ProfileVideoClickListener(this));
		} else
			video.setBackgroundResource(R.drawable.btn_video_inactive);

		audioButton = (Button) scroll.findViewById(R.id.audio_button);
		final AudioVideoModel audio = user.getAudio();
		if (audio != null && audio.getPath() != null
				&& audio.getPath().length() > 0) {
			audioButton.setBackgroundResource(R.drawable.audio_btn_selector);
			audioButton.setOnClickListener( new AudioPathClickListener(this, audio) );
		} else
			audioButton.setBackgroundResource(R.drawable.btn_audio_inactive);
	}

	/**
	 * Opens the location view for the displayed user
	 */
	void showUserLocation() {
		// The user is passed as serialized bytes under USER, the same format loadIntentData reads,
		// along with the avatar URL as THUMB_URL; if writing fails, the screen is not opened and
		// nothing is reported.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, UpdateLocationView.class);
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			user.write(buffer);
			bundle.putByteArray("USER", buffer.toByteArray());
			bundle.putString("THUMB_URL", photoUrl);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onComplete(String url) {
		// This listener receives both downloads. A URL equal to photoUrl is the avatar; a URL
		// equal to audioUrl is the audio clip that toggleAudio queued. Others are ignored.
		if (url.equals(this.photoUrl)) {
			// The avatar update is posted with runOnUiThread, because the view must be changed on
			// the UI thread.
			runOnUiThread( new MemberAvatarLoadRunnable(this));
		} else if (url.equals(this.audioUrl)) {
			try {
				// Newly download or already cached.
				String filePath = new File(getFilesDir(), FileObjectCache.getInstance().lookup(url).toString()).getAbsolutePath();
				
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.setLooping(false);
                // prepareAsync returns at once; the prepared listener set in onCreate is called
                // when the player is ready.
                mediaPlayer.prepareAsync();
				
			} catch (IOException ex) {
				runOnUiThread(new AudioErrorToastRunnable(this));
			}
		}
	}

	/**
	 * Download failures are not acted on here, and neither are progress updates below.
	 */
	@Override
	public final void onDownloadError(String url, Exception ex) {
	}

	@Override
	public final void onProgress(String url, int progress) {
	}

	/**
	 * Toggles the user state in the database hotlist
	 * 
	 * @param hotlistMember
	 *            true to add the user, false to remove the user after
	 *            confirmation
	 */
	public final void toggleHotlist(boolean hotlistMember) {

		// An add goes straight to the request; a removal first asks for confirmation, and the
		// dialog's listener receives false.
		if (hotlistMember) {
			sendHotlistRequest(hotlistMember);
		} else {
			// confirm the deletion.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// In this branch hotlistMember is false, so the remove_from_hotlist text is formatted
			// with the profile name.
			builder.setMessage(String.format(this.getResources().getString(
					hotlistMember ? R.string.add_to_hotlist
							: R.string.remove_from_hotlist), user
					.getProfileName()));
			builder.setPositiveButton(this.getResources().getText(R.string.ok), new MemberProfileConfirmListener(this, hotlistMember));

			builder.show();
		}
	}

	void sendHotlistRequest(boolean hotlistMember) {
		// The user id is appended to the path; for example, removing id 42 calls
		// hotlist/remove/42.
		String endpoint = hotlistMember ? "hotlist/add/" : "hotlist/remove/";
		endpoint = endpoint + user.getId();
		MaleforceRequest req = new MemberHotlistCallback(this, this, hotlistMember);
		req.setProgressMessageId(hotlistMember ? R.string.adding_to_hotlist
				: R.string.removing_from_hotlist);
		req.setUiCallbackId(hotlistMember ? R.string.added_to_hotlist
				: R.string.removed_from_hotlist);
		req.setErrorDialogId(hotlistMember ? R.string.error_adding_to_hotlist
				: R.string.error_removing_from_hotlist);
		req.setEndpoint(endpoint);
		req.execute();
	}

	/**
	 * Asks for confirmation before blocking the displayed user
	 */
	void confirmBlockUser() {
		String confirmation = getString(R.string.block_user_confirmation);
		// The --username-- placeholder is replaced with the profile name only when the text
		// contains it.
		String text = confirmation.contains("--username--") ? confirmation.replace("--username--", user.getProfileName())
				: confirmation;
		// Id 7 ties this dialog to the matching case in onActionConfirmed.
		showConfirmDialog(7, getString(R.string.app_name), text, getString(R.string.yes), getString(R.string.cancel));
	}

	@Override
	protected final void onActionConfirmed(int id) {
		switch (id) {
		case 7:
			if (user != null) {
				List params = new ArrayList();
				// The blocked user's id is sent as a single name/value pair to the block endpoint.
				params.add(new String[] { "blocked_user_id", "" + user.getId() });

				MaleforceRequest req;
				try {
					String tag = "blocked_user_id=" + user.getId();
					req = new MemberProfileRequestCallback(this, this);
					req.setEndpoint("edit_profile/blocked_users/block/");
					req.setProgressMessageId(R.string.blocking_user);
					req.setErrorDialogId(R.string.error_blocking);
					req.setParams(params);
					req.execute();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast(this.getString(R.string.error_blocking),
						Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	// MediaPlayerControl Methods
	/**
	 * Returns the buffer percentage
	 * 
	 * @return int indicating the buffering percentage
	 */
	@Override
	public int getBufferPercentage() {
		return this.bufferPercentage;
	}

	/**
	 * Returns the current playback position in milliseconds
	 * 
	 * @return int
	 */
	@Override
	public int getCurrentPosition() {
		// These MediaPlayerControl methods forward directly to mediaPlayer, so they need the
		// player that onDestroy releases.
		return this.mediaPlayer.getCurrentPosition();

	}

	/**
	 * Returns the total playback duration in milliseconds
	 * 
	 * @return int
	 */
	@Override
	public int getDuration() {
		return this.mediaPlayer.getDuration();
	}

	/**
	 * Indicates if playback is in progress
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isPlaying() {
		return this.mediaPlayer.isPlaying();
	}

	/**
	 * Pauses the media playback
	 */
	@Override
	public void pause() {
		this.mediaPlayer.pause();
	}

	@Override
	public void seekTo(int msec) {
		this.mediaPlayer.seekTo(msec);
	}

	@Override
	public void start() {
		this.mediaPlayer.start();
	}

	/**
	 * Stops the audio if it is playing, otherwise downloads and plays it
	 * 
	 * @param url
	 *            the audio file location
	 */
	void toggleAudio(String url) {
		// While a clip is queued or playing, a tap stops and resets the player, restores the
		// button and hides the controller.
		if (audioPlaying) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			audioButton.setBackgroundResource(R.drawable.audio_btn_selector);
			mediaController.hide();
			audioPlaying = false;
		} else {
			audioButton.setBackgroundResource(R.drawable.btn_audio_on);
			// audioUrl is set before the download is queued, so the completion callback can match
			// it.
			audioUrl = url;
			FileObjectCache.getInstance().enqueue(url, this, true);
			audioPlaying = true;
		}
	}

	/**
	 * Returning false here and for both seeks tells the MediaController that pausing and seeking
	 * are not available.
	 */
	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer.getAudioSessionId();
	}

	/**
	 * Marks the clip as stopped once the player has completed or failed
	 */
	void stopAudio() {
		// Only clears the flag; the audio button's look is not changed here.
		audioPlaying = false;
	}

	/**
	 * Reads the meet choices the logged-in user made, kept in a file per user
	 */
	MeetUsersModel loadMeetUsers(long userId) {
		FileInputStream fin = null;
		try {
			// The file name is MEET_USER_MODEL followed by the user id; a missing or unreadable
			// file gives an empty model instead of null, so callers can call hasRecords at once.
			fin = openFileInput(MeetUsersModel.MEET_USER_MODEL + userId);
			return (MeetUsersModel) DocumentObject.read(fin);
		} catch (Exception e) {
			return new MeetUsersModel();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
		}
	}

	void saveMeetUsers(MeetUsersModel model, long userId) {
		try {
			// Writes to the same per-user file that loadMeetUsers reads; MODE_PRIVATE without
			// append replaces any earlier content.
			model.write(openFileOutput(MeetUsersModel.MEET_USER_MODEL + userId, MODE_PRIVATE));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the UI from the bound user model
	 * 
	 * @param initialLoad
	 *            whether or not this is initial layout
	 */
	void refreshProfile(boolean initialLoad) {
		ScrollView scrollLayout = null;
		boolean isUserLoggedIn = SessionManager.getInstance().isLoggedIn();
		// ownProfile is worked out for each shown user before the bind calls that depend on it.
		ownProfile = !isUserLoggedIn ? false
				: SessionManager.getInstance().getUserModel().getId() == user
						.getId();

		// determine state and screen to update
		if (initialLoad) {
			// The first load fills the visible page. A swipe fills the other page (layout1 swaps
			// with layout2), which showAdjacentProfile then flips to.
			scrollLayout = getCurrentScrollView();
		} else {
			scrollLayout = getCurrentScrollView().getId() == R.id.scroll_layout1 ? 
					(ScrollView) this.findViewById(R.id.scroll_layout2)
					: (ScrollView) this.findViewById(R.id.scroll_layout1);
		}

		// init some state
		boolean isOnline = false;
		bindMeetButtons(scrollLayout);

		// prepare the action button bar
		this.updateActionButtons();

		// prepare the media buttons
		bindMediaButtons(scrollLayout);

		// top title
        TextView title = (TextView) this.findViewById(R.id.user_profile_title);
        // The title is outside the flipper, so it is looked up on the activity and not on the
        // page.
        title.setText(user.getProfileName());

		// checked in at
		TextView text = (TextView) scrollLayout.findViewById(R.id.checked_in_text);
		if (user.getVenueName() != null && user.getVenueName().length() > 0) {
			text.setText(getResources().getString(R.string.checked_in_at) + " "	+ user.getVenueName());
			// Pages are reused for different users, so the line limits are reset in case an
			// earlier user collapsed this text.
			text.setVisibility(View.VISIBLE);
			text.setMinLines(0);
			text.setMaxLines(Integer.MAX_VALUE);
		} else {
			text.setVisibility(View.INVISIBLE);
			// Hidden text also gets height 0, so the fields below move up.
			text.setHeight(0);
		}

		// distance
		text = (TextView) scrollLayout
				.findViewById(R.id.distance_text);
		float distance = distanceToUser(user).floatValue();
		text.setText(formatDistance(distance));

		// shout
		text = (TextView) scrollLayout.findViewById(R.id.shout_text);
		if (user.getShout().getText() != null
				&& user.getShout().getText().length() > 0) {
			
			String shoutText = "\"" + user.getShout().getText() + "\"";
			text.setText(shoutText);
			text.setVisibility(View.VISIBLE);
		} else {
			// hide
			text.setVisibility(View.INVISIBLE);
			text.setHeight(0);
		}

		// age
		text = (TextView) scrollLayout.findViewById(R.id.age_text);
		// Age falls back to the years since the birthday, and then to unknown.
		if (user.getAge() == null) {
			if (user.getBirthday() == null) {
				text.setText(R.string.unknown);
			} else {
				text.setText(Integer.toString(UserModel
						.calculateYearsSince(user.getBirthday())));
			}
		} else {
			text.setText(user.getAge().toString());
		}
		
		// mood
		text = (TextView) scrollLayout.findViewById(R.id.mood_text);
		text.setText(getResources().getString(
				UserModel.getMoodResource(user.getMood())));

		// into
		text = (TextView) scrollLayout.findViewById(R.id.into_text);
		text.setText(getResources().getString(
				UserModel.getIntoResource(user.getInto())));

		// online (image)
		ImageView image = (ImageView) scrollLayout.findViewById(R.id.online_icon);
		// A positive online value also decides the status text below.
		if (user.getOnline() != null && user.getOnline() > 0) {
			image.setImageResource(R.drawable.online_icon);
			isOnline = true;
		} else {
			image.setImageResource(R.drawable.offline_icon);
		}

		// Taking calls/Voicemail icon
		image = (ImageView) scrollLayout.findViewById(R.id.taking_calls_icon);
		// No icon is shown when there is no number or no status; a status other than 2 or 3 keeps
		// whatever icon this reused page last had.
		if (user.hasDirectConnectNo() && user.getDcStatus() != null) {
			if (user.getDcStatus() == 3) {
				image.setImageResource(R.drawable.taking_calls_icon);
			} else if (user.getDcStatus() == 2) {
				image.setImageResource(R.drawable.voicemail_icon);
			}
		} else
			image.setImageBitmap(null);

		// status (text)
		text = (TextView) scrollLayout.findViewById(R.id.status_text);
		if (isOnline) {
			text.setText(R.string.online);
		} else {
			text.setText(R.string.offline);
		}

		// direct connect number
		text = (TextView) scrollLayout.findViewById(R.id.number_text);
		if (user.hasDirectConnectNo() && !ownProfile) {
			text.setText(user.getMobile() + " - "
					+ getResources().getString(R.string.call_me));
		} else {
			text.setText("");
		}

		// premium member
		if (user.isPremium()) {
			// The second flag is whether the viewer is premium; it is false when no one is logged
			// in.
			setPremiumBar(
					true,
					isLoggedIn() ? SessionManager.getInstance().getUserModel()
							.isPremium() : false, getString(R.string.vip_member_uc));
		} else {
			setPremiumBar(false, false, getString(R.string.vip_member_uc));
		}

		// number formatting
		SettingsModel settingsModel = MaleforceModel.getModel().getSettingsModel();

		// height
		text = (TextView) scrollLayout.findViewById(R.id.height_text);
		// A height or weight that is missing or zero shows as "-".
		if (user.getHeight() != null && user.getHeight() != 0) {
			text.setText(settingsModel.getConvertedHeight(user.getHeight()));
		} else {
			text.setText("-");
		}

		// weight
		text = (TextView) scrollLayout.findViewById(R.id.weight_text);
		if (user.getWeight() != null && user.getWeight() != 0) {
			text.setText(settingsModel.getConvertedWeight(user.getWeight()));
		} else {
			text.setText("-");
		}

		// build
        text = (TextView) scrollLayout.findViewById(R.id.build_text);
		text.setText(user.getBuild());

		// ethnicity
        text = (TextView) scrollLayout.findViewById(R.id.ethnicity_text);
		text.setText(user.getEthnic());

		// body hair
        text = (TextView) scrollLayout.findViewById(R.id.body_hair_text);
		text.setText(user.getBodyHair());

		// facial hair
		text = (TextView) scrollLayout.findViewById(R.id.facial_hair_text);
		text.setText(user.getFacialHair());

		// top live avatar
		avatarImage = (ImageView) scrollLayout.findViewById(R.id.avatar_image);
		
		// The photos path and the large photo name are joined with nothing between them.
		this.photoUrl = String.format("%s%s", appData.getPhotosPath(), user.getPhotos().getLarge());
		
		// A fresh cached copy is shown at once; otherwise the default avatar is shown while the
		// photo downloads.
		if( FileObjectCache.getInstance().isFresh(photoUrl) ) {
			// read from the local cache directly, returns immediately
			Bitmap bitmap = FileObjectCache.getInstance().loadBitmap(photoUrl);
			if( bitmap != null ) avatarImage.setImageBitmap(BitmapUtils.roundCorners(bitmap, 6));
		} else {
			// show the default avatar and download the photo in the background
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),	R.drawable.default_avatar);
			avatarImage.setImageBitmap(BitmapUtils.roundCorners(bitmap, 6));
			
			// The download is queued only when a large photo name exists; otherwise the default
			// avatar stays.
			if (!(user.getPhotos().getLarge() == null || user.getPhotos().getLarge().length() < 1)) {
                FileObjectCache.getInstance().enqueue(photoUrl, this, true );
			}
		}
        // attach the listener
		avatarImage.setOnClickListener( new MemberProfileClickListener(this) );

		// Swipe handling is attached only when there is more than one user to move between.
		if (users != null && users.size() > 1) {
			// set up the gesture detectors
			gestureDetector2 = new GestureDetector(new ProfileSwipeListener(this));
			touchListener = new MemberProfileGestureTouchListener(this);
			scrollLayout.setOnTouchListener(touchListener);
		}
	}

	/**
	 * Moves to the next or previous user in the list, wrapping around at the
	 * ends, and slides the flipper accordingly
	 * 
	 * @param next
	 *            true to show the next user, false for the previous one
	 */
	void showAdjacentProfile(boolean next) {
		if (next) {
			// Wraps at both ends; for example, with userCount 5, next from index 4 gives 0 and
			// previous from index 0 gives 4.
			currentIndex++;
			if (currentIndex >= userCount)
				currentIndex = 0;
		} else {
			currentIndex--;
			if (currentIndex < 0)
				currentIndex = userCount - 1;
		}
		if (users != null && users.size() > currentIndex)
			user = (UserModel) users.get(currentIndex);

		// The hidden page is filled before the flip, so the incoming page already shows the new
		// user.
		refreshProfile(false);
		try {
			// For next, the incoming page starts one parent width to the right and the outgoing
			// page leaves to the left; previous reverses both directions. Each slide takes 250 ms.
			Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, next ? 1.0F : -1.0F,
					Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, 0.0F);
			inAnimation.setDuration(250L);
			inAnimation.setInterpolator(new AccelerateInterpolator());
			viewFlipper.setInAnimation(inAnimation);

			Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, next ? -1.0F : 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, 0.0F);
			outAnimation.setDuration(250L);
			outAnimation.setInterpolator(new AccelerateInterpolator());
			viewFlipper.setOutAnimation(outAnimation);

			if (next)
				viewFlipper.showNext();
			else
				viewFlipper.showPrevious();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Assumes the flipper's visible child is one of the two scroll layouts.
	 */
	final ScrollView getCurrentScrollView() {
		return (ScrollView) viewFlipper.getCurrentView();
	}

}
