/*
 * Builds the rows of the signed-in user's profile editing screen. Each position selects a fixed
 * section: media buttons, shout, Direct Connect, location, a grouped block of personal details,
 * location sharing and blocked users. It fills that section from the login model's user model and
 * attaches the matching click listener. All rows use one layout that contains every section; each
 * call first hides them all and then shows only the section for the position. Media buttons are
 * filled through setupButton, and timeAgo turns upload and update dates into relative text.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.UserModel;

import java.util.Date;

/**
 * The row count comes from the view's orderList, but row content depends only on the position
 * number, so the list's elements themselves are never read here.
 */
final class UserProfileAdapter extends ArrayAdapter {

	/**
	 * Package-visible so the listeners created with this adapter can reach the owning view.
	 */
	final UserProfileView profileView;

	UserProfileAdapter(final UserProfileView profileView) {
		super(profileView, R.layout.user_profile_row, profileView.orderList);
		this.profileView = profileView;
	}
	
	/**
	 * A recycled row can still show the section of its previous position, which is why every
	 * section in layoutIds is hidden before the switch picks one to show.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = profileView.getLayoutInflater().inflate(R.layout.user_profile_row, parent, false);
		}
		
		for (int layoutId : UserProfileView.layoutIds) {
			convertView.findViewById(layoutId).setVisibility(View.GONE);
		}
		
		
		// Positions outside 0 to 14 match no case and return a row with every section hidden.
		switch (position) {
		
			case 0: { // Add a Photo, Video and Audio:
				((TableLayout)convertView.findViewById(R.id.user_profile_av_buttons_layout)).setVisibility(View.VISIBLE);
				
				// FILL IN PHOTO BUTTON DATA
				final PhotoChooserClickListener photoChooseListener = new PhotoChooserClickListener(this);
				final RelativeLayout photoBtn = (RelativeLayout)convertView.findViewById(R.id.add_photo_button);
				// When a medium photo URL is present, the icon resource is 0, so setupButton
				// paints the user's avatar as the button background instead of the photo icon.
				if (profileView.loginModel.getUserModel().getPhotos().getMedium() != null && profileView.loginModel.getUserModel().getPhotos().getMedium().length() > 0) {
					setupButton(photoBtn, 0, 0, 0, null, R.string.add_a_photo, photoChooseListener, null);
				} else {
					setupButton(photoBtn, R.drawable.photo_btn, 0, 0, null, R.string.add_a_photo, photoChooseListener, null);
				}
				
				// FILL IN VIDEO BUTTON DATA
				final UploadVideoClickListener uploadVideoListener = new UploadVideoClickListener(this);
				final RelativeLayout videoBtn = (RelativeLayout)convertView.findViewById(R.id.add_video_button);
				// With a video path set, the button gets play text, an "uploaded" label, the
				// relative upload time and a play listener; without one it only offers to add a
				// video.
				if (profileView.loginModel.getUserModel().getVideo().getPath() != null && profileView.loginModel.getUserModel().getVideo().getPath().length() > 0) {
					setupButton(videoBtn, R.drawable.video_btn, R.string.play, R.string.uploaded, timeAgo(profileView.loginModel.getUserModel().getVideo().getDate()), R.string.edit_video, uploadVideoListener, new VideoUrlClickListener(this));
				} else {
					setupButton(videoBtn, R.drawable.video_btn, 0, 0, null, R.string.add_a_video, uploadVideoListener, null);
				}
				
				// FILL IN AUDIO BUTTON DATA
				final AudioRecordClickListener audioRecordListener = new AudioRecordClickListener(this);
				final RelativeLayout audioBtn = (RelativeLayout)convertView.findViewById(R.id.add_audio_button);
				// Mirrors the video button: a stored audio path enables playback and shows when it
				// was recorded.
				if (profileView.loginModel.getUserModel().getAudio().getPath() != null && profileView.loginModel.getUserModel().getAudio().getPath().length() > 0) {
					setupButton(audioBtn, R.drawable.audio_btn, R.string.play, R.string.recorded, timeAgo(profileView.loginModel.getUserModel().getAudio().getDate()), R.string.edit_audio, audioRecordListener, new AudioUrlClickListener(this));
				} else {
					setupButton(audioBtn, R.drawable.audio_btn, 0, 0, null, R.string.record_audio, audioRecordListener, null); 
				}
				break;
			}
			
			case 1: { // Add a Shout:
				((RelativeLayout)convertView.findViewById(R.id.add_shout_layout)).setVisibility(View.VISIBLE);
				final TextView shoutTitle = (TextView)convertView.findViewById(R.id.add_shout_title_text);
				final TextView shoutText = (TextView)convertView.findViewById(R.id.add_shout_text);
				// A shout only counts as set when its text is non-empty; otherwise the row shows
				// the prompt texts.
				if (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getShout() != null && profileView.loginModel.getUserModel().getShout().getText() != null && profileView.loginModel.getUserModel().getShout().getText().length() > 0) {
					shoutText.setText(profileView.loginModel.getUserModel().getShout().getText());
					final String shoutStr = profileView.getResources().getString(R.string.shout_updated);
					shoutTitle.setText(shoutStr + " " + timeAgo(profileView.loginModel.getUserModel().getShout().getDate()));
				} else {
					shoutText.setText(R.string.tap_to_enter_your_shout_message);
					shoutTitle.setText(R.string.get_noticed_add_a_shout);
				}
				shoutText.setVisibility(View.VISIBLE);
				// The listener is attached in both branches, so tapping the text always opens the
				// shout page.
				shoutText.setOnClickListener(new ShoutsPageClickListener(this));
				break;
			}
			
			case 2: { // Direct Connect:
				((RelativeLayout)convertView.findViewById(R.id.direct_connect_layout)).setVisibility(View.VISIBLE);
				
				final TextView directConnectNumberText = (TextView)convertView.findViewById(R.id.direct_connect_number_text);
				final Button moreInfoButton = (Button)convertView.findViewById(R.id.more_info_button);
				final TextView takingCallsText = (TextView)convertView.findViewById(R.id.taking_calls_text);
				final TextView voicemailText = (TextView)convertView.findViewById(R.id.voicemail_text);
				final View whiteBox = (View)convertView.findViewById(R.id.white_box);
				
				// Direct Connect status 3 means taking calls; any other status shows the voicemail
				// text once the number is activated.
				final boolean takingCalls = profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getDcStatus() == 3;
				// Activation is judged only by a non-empty mobile number.
				final boolean activated = profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getMobile() != null && profileView.loginModel.getUserModel().getMobile().length() > 0;
				
				if (activated) {
					whiteBox.setVisibility(View.VISIBLE);
					takingCallsText.setVisibility(takingCalls ? View.VISIBLE : View.GONE); 
					voicemailText.setVisibility(takingCalls ? View.GONE : View.VISIBLE); 
					moreInfoButton.setVisibility(View.GONE);
					directConnectNumberText.setText(profileView.loginModel.getUserModel().getMobile());
				} else {
					whiteBox.setVisibility(View.GONE);
					moreInfoButton.setVisibility(View.VISIBLE);
					// The more-info listener is only set when not activated, and that button is
					// hidden in the activated branch, so a stale listener on a recycled row cannot
					// be clicked.
					moreInfoButton.setOnClickListener(new ProfileDirectConnectClickListener(this));
					takingCallsText.setVisibility(View.GONE); 
					voicemailText.setVisibility(View.GONE); 
					directConnectNumberText.setText(R.string.activate_voicemail);	
				}
				
				break;
			}
			
			case 3: { // Location:
				((RelativeLayout)convertView.findViewById(R.id.location_layout)).setVisibility(View.VISIBLE);
				final TextView checkedInText = (TextView)convertView.findViewById(R.id.checked_in_text);
				// The venue name is shown only when non-empty; otherwise the row shows a
				// not-checked-in message.
				if (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getVenueName() != null && profileView.loginModel.getUserModel().getVenueName().length() > 0) {
					final String atStr = profileView.getResources().getString(R.string.checked_in_at);
					checkedInText.setText(atStr + " " + profileView.loginModel.getUserModel().getVenueName());
				} else {
					checkedInText.setText(R.string.not_checked_in_anywhere);
				}
				((Button)convertView.findViewById(R.id.location_button)).setOnClickListener(new UserProfileClickListener(this));
				break;
			}
			
			// Age is the first row of the detail block, so it gets the rounded-top background and
			// shows the block title; rows 5 to 11 use square backgrounds and row 12 a rounded
			// bottom, forming one card.
			case 4: { // Age:
				final RelativeLayout infoLayout = (RelativeLayout)convertView.findViewById(R.id.info_layout);
				final TextView infoTitle = (TextView)convertView.findViewById(R.id.info_layout_title);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_round_top_selector);
				infoTitle.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE); 
				final TextView infoText = (TextView)convertView.findViewById(R.id.info_title);
				infoText.setText(R.string.age);
				final TextView info = (TextView)convertView.findViewById(R.id.info);
				// The stored age is preferred; failing that, years since the birthday are
				// computed, and with neither the text is cleared so a recycled row shows no old
				// value.
				if (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getAge() != null) {
					info.setText(profileView.loginModel.getUserModel().getAge().toString());
				} else if (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getBirthday() != null) {
					info.setText(Integer.toString(UserModel.calculateYearsSince(profileView.loginModel.getUserModel().getBirthday())));
				} else {
					info.setText(null);
				}
				rowHolder.setOnClickListener(new BirthdayClickListener(this));
				break;
			}
			
			case 5: { // Here for:
				// When "here for" is unset, nothing is made visible, leaving an empty row at this
				// position.
				if (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getInto() != null) {
					((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
					((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
					final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
					rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
					((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.here_for);
					((TextView)convertView.findViewById(R.id.info)).setText(UserModel.getIntoResource(profileView.loginModel.getUserModel().getInto()));
					rowHolder.setOnClickListener(new ShowDialog1Listener(this));
				}
				break;
			}
			
			case 6: { // Mood:
				// Like row 5, an unset mood leaves this position as an empty row.
				if (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getMood() != null) {
					((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
					((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
					final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
					rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
					((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.mood);
					((TextView)convertView.findViewById(R.id.info)).setText(UserModel.getMoodResource(profileView.loginModel.getUserModel().getMood()));
					rowHolder.setOnClickListener(new ShowDialog2Listener(this));
				}
				break;
			}
			
			case 7: { // Height:		
				// Height is converted through the settings model before display; a missing height
				// shows "-".
				final String info = (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getHeight() != null) ? MaleforceModel.getModel().getSettingsModel().getConvertedHeight(profileView.loginModel.getUserModel().getHeight()) : "-";
				((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
				((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.height);
				((TextView)convertView.findViewById(R.id.info)).setText(info);
				rowHolder.setOnClickListener(new ProfileOption10Listener(this));
				break;
			}
			
			case 8: { // Weight:
				// Weight is converted the same way as height, with "-" when missing.
				final String info = (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getWeight() != null) ? MaleforceModel.getModel().getSettingsModel().getConvertedWeight(profileView.loginModel.getUserModel().getWeight()) : "-";
				((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
				((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.weight);
				((TextView) convertView.findViewById(R.id.info)).setText(info);
				rowHolder.setOnClickListener(new ProfileOption20Listener(this));
				break;
			}
		
			case 9: { // build
				// Build, ethnicity, body hair and facial hair are shown as stored text, with "-"
				// when null or empty.
				final String info = (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getBuild() != null && profileView.loginModel.getUserModel().getBuild().length() > 0) ? profileView.loginModel.getUserModel().getBuild() : "-";
				((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
				((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.build);
				((TextView)convertView.findViewById(R.id.info)).setText(info);
				rowHolder.setOnClickListener(new ShowDialog6Listener(this));
				break;
			}
			
			case 10: { // ethnicity
				final String info = (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getEthnic() != null && profileView.loginModel.getUserModel().getEthnic().length() > 0) ? profileView.loginModel.getUserModel().getEthnic() : "-";
				((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
				((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.ethnicity);
				((TextView)convertView.findViewById(R.id.info)).setText(info);
				rowHolder.setOnClickListener(new ShowDialog7Listener(this));
				break;
			}
			
			case 11: { // body hair
				final String info = (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getBodyHair() != null && profileView.loginModel.getUserModel().getBodyHair().length() > 0) ? profileView.loginModel.getUserModel().getBodyHair() : "-";
				((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_square_selector);
				((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.body_hair);
				((TextView)convertView.findViewById(R.id.info)).setText(info);
				rowHolder.setOnClickListener(new ShowDialog8Listener(this));
				break;
			}
			
			case 12: { // facial hair
				final String info = (profileView.loginModel.getUserModel() != null && profileView.loginModel.getUserModel().getFacialHair() != null && profileView.loginModel.getUserModel().getFacialHair().length() > 0) ? profileView.loginModel.getUserModel().getFacialHair() : "-";
				((RelativeLayout)convertView.findViewById(R.id.info_layout)).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.info_layout_title)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.info_layout_holder);
				// Facial hair closes the detail card, hence the rounded-bottom background.
				rowHolder.setBackgroundResource(R.drawable.row_profile_round_bottom_selector);
				((TextView)convertView.findViewById(R.id.info_title)).setText(R.string.facial_hair);
				((TextView)convertView.findViewById(R.id.info)).setText(info);
				rowHolder.setOnClickListener(new ShowDialog9Listener(this));
				break;
			}
			
			case 13: { // show location on map
				((RelativeLayout)convertView.findViewById(R.id.account_settings_layout)).setVisibility(View.VISIBLE);
				final TextView infoText = ((TextView)convertView.findViewById(R.id.account_settings_title));
				infoText.setVisibility(View.VISIBLE);
				((ImageView)convertView.findViewById(R.id.arrow_acc)).setVisibility(View.GONE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.account_settings_holder);
				// Uses a static background rather than a selector, since only the checkbox in this
				// row reacts to taps.
				rowHolder.setBackgroundResource(R.drawable.row_profile_round_top_bg);
				// Clears any click listener left on the holder from a recycled blocked-users row.
				rowHolder.setOnClickListener(null);
				final CheckBox checkBox = ((CheckBox)convertView.findViewById(R.id.hide_map_checkbox));
				checkBox.setVisibility(View.VISIBLE);
				// Without a user model the checkbox keeps whatever checked state and listener the
				// recycled row already had.
				if (profileView.loginModel.getUserModel() != null) {
					checkBox.setChecked(profileView.loginModel.getUserModel().hasSharedLocation());
					checkBox.setOnClickListener(new ToggleLocationSharingListener(this));
				}
				((TextView)convertView.findViewById(R.id.title)).setText(R.string.show_location_map);
				break;
			}
			
			case 14: { // blocked button
				((RelativeLayout)convertView.findViewById(R.id.account_settings_layout)).setVisibility(View.VISIBLE);
				final TextView infoText = ((TextView)convertView.findViewById(R.id.account_settings_title));
				infoText.setVisibility(View.GONE);
				((ImageView)convertView.findViewById(R.id.arrow_acc)).setVisibility(View.VISIBLE);
				final RelativeLayout rowHolder = (RelativeLayout)convertView.findViewById(R.id.account_settings_holder);
				rowHolder.setBackgroundResource(R.drawable.row_profile_round_bottom_selector);
				final CheckBox checkBox = ((CheckBox)convertView.findViewById(R.id.hide_map_checkbox));
				checkBox.setVisibility(View.GONE);
				final TextView txt = ((TextView)convertView.findViewById(R.id.title));
				txt.setText(R.string.blocked_users);
				// The arrow is shown and the checkbox hidden here, so this row reads as a link to
				// the blocked users screen.
				rowHolder.setOnClickListener(new ShowBlockedUsersListener(this));
				break;
			}
		
		} // end case
		
		return convertView;
	}
	
	/**
	 * Fills one media button. A zero resource id or null string means that part is absent. The
	 * order matters: the text branch may set a grey background that the icon branch then replaces
	 * with the avatar.
	 */
	private void setupButton(final RelativeLayout layout, final int btnIcon, 
			final int btnText, final int updatedText, final String sinceText, 
			final int updateText, final View.OnClickListener pickerListener, final View.OnClickListener playListener) 
	{
		final ImageView btnIconImage = (ImageView)layout.findViewById(R.id.button_icon);			
		final TextView btnTextText = (TextView)layout.findViewById(R.id.button_text);
		final TextView updatedTextText = (TextView)layout.findViewById(R.id.updated_text);
		final TextView sinceTextText = (TextView)layout.findViewById(R.id.since_text);
		final Button updateButton = (Button)layout.findViewById(R.id.update_button);
		
		updateButton.setText(updateText);
		updateButton.setOnClickListener(pickerListener);
		
		// An absent label is made invisible and also shrunk to zero size, so it takes no space in
		// the layout.
		if (updatedText != 0)  {
			updatedTextText.setText(updatedText);
			updatedTextText.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = updatedTextText.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			updatedTextText.setLayoutParams(lp);
		} else {
			updatedTextText.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams lp = updatedTextText.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			updatedTextText.setLayoutParams(lp);
		} 
		
		// The relative-time text is handled like the label: it is shown at full width when given
		// and collapsed to zero size when null.
		if (sinceText != null)  {
			sinceTextText.setText(sinceText);
			sinceTextText.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = sinceTextText.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			sinceTextText.setLayoutParams(lp);
		} else {
			sinceTextText.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams lp = sinceTextText.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			sinceTextText.setLayoutParams(lp);			
		} 
		
		// Any button with its own text gets a grey solid background, e.g. play on an uploaded
		// video.
		if (btnText != 0) {
			btnTextText.setText(btnText);
			layout.setBackgroundResource(R.drawable.btn_grey_solid);
		} else {
			btnTextText.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams lp = sinceTextText.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			sinceTextText.setLayoutParams(lp);			
		}
		
		// A zero icon means the photo button with a photo present: the icon is hidden and the
		// avatar bitmap, if loaded, becomes the background, otherwise grey.
		if (btnIcon != 0) {
			btnIconImage.setImageResource(btnIcon);
		} else {
			btnIconImage.setVisibility(View.INVISIBLE);
			
			if (profileView.avatar != null) {
				layout.setBackgroundDrawable(new BitmapDrawable(profileView.avatar));
			} else {
				layout.setBackgroundResource(R.drawable.btn_grey_solid);
			}
		}
		
		// A null play listener removes any listener left from a recycled row, so the icon stops
		// reacting to taps.
		btnIconImage.setOnClickListener(playListener);
	}
	

	/**
	 * Returns the "unknown" string for a null date; otherwise it returns a whole number of
	 * minutes, hours or days followed by the matching localized suffix.
	 */
	private String timeAgo(Date input) {
		
		if (input == null) {
			return profileView.getResources().getString(R.string.unknown);
		}
		
		
		Date now = new Date();
		
		// Elapsed time in whole minutes; a date in the future gives a negative count, which falls
		// into the minutes branch.
		long diff = (now.getTime() - input.getTime()) / (60 * 1000);
		
		String time = null;
		
		// Below 120 minutes the count is shown as minutes, e.g. 90 gives "90 " plus the minutes
		// suffix.
		if (diff < 120) {
			time = diff + " " + profileView.getResources().getString(R.string.minutes_ago);
		} else if (diff < 60 * 48) {
			time = (diff / 60) + " " + profileView.getResources().getString(R.string.hours_ago);
		} else {
			// From 2880 minutes on the count is shown in whole days, e.g. 3000 gives 2.
			time = (diff / (60 * 24)) + " " + profileView.getResources().getString(R.string.days_ago);
		}
		
		return time;
	}
	
	/**
	 * Must cover positions 0 to 14 to show every section; a longer orderList adds empty rows and a
	 * shorter one drops the last sections.
	 */
	@Override
    public final int getCount() {
        return profileView.orderList.size();
    }

}
