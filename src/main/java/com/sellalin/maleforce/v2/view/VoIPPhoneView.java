/*
 * Activity for one VoIP call, with a dial pad, hang-up button, call timer and speaker toggle.
 * onCreate reads the username, password and number from VoIPServiceModel, then hands the host
 * name, credentials and a VoIPStatusListener to iaxPhone before attaching a CodecMapFiller audio
 * session. The static helpers take the view as an argument and work on its package-level fields,
 * such as callEnded and chronometer. Every exit path runs stopCall, and onPause finishes the
 * activity unless callEnded is already set.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.codec.CodecMapFiller;
import com.sellalin.maleforce.model.VoIPServiceModel;
import com.quatavex.android.a_2;
import com.quatavex.softphone.AudioException;

public class VoIPPhoneView extends BaseView implements DownloadListener {

	long startTime, lastTime;
	/**
	 * Twelve button ids: digits 0 to 9 in order, then star and hash. setupDialPad gives each of
	 * them the same listener.
	 */
	private int[] dialButtonIds = {R.id.voip_phone_view_dial_0, R.id.voip_phone_view_dial_1, R.id.voip_phone_view_dial_2,
			R.id.voip_phone_view_dial_3, R.id.voip_phone_view_dial_4, R.id.voip_phone_view_dial_5,
			R.id.voip_phone_view_dial_6, R.id.voip_phone_view_dial_7, R.id.voip_phone_view_dial_8,
			R.id.voip_phone_view_dial_9, R.id.voip_phone_view_star, R.id.voip_phone_view_hash};
	private ImageView hangupButton = null;
	com.quatavex.android.iax.b iaxPhone = null;
	private com.quatavex.android.b.a audioSession = null;
	private com.quatavex.softphone.c callListener = null;
	private String username = null;
	private String password = null;
	private String phoneNumber = null;
	StringBuffer dialBuffer = new StringBuffer();
	private Integer maxDialLength = 10;
	TextView statusView = null;
	TextView chronometerText = null;
	Chronometer chronometer = null;
	/**
	 * Set by markCallEnded or by confirming close; while it is false, onPause finishes the
	 * activity.
	 */
	boolean callEnded = false;
	
	/**
	 * Set the call ended flag
	 */
	static void markCallEnded(VoIPPhoneView view)
	{
		view.callEnded = true;
	}
	
	/* (non-Javadoc)
	* @see android.app.Activity#onCreate(android.os.Bundle)
	*/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When exitIfNeeded returns true, all setup is skipped and every view field stays null;
		// the null checks in stopCall and onDestroy cover that case.
		if (!exitIfNeeded()) {
			requestNoTitle();
			// Keep the screen on
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.voip_phone_view);
			hangupButton = (ImageView)findViewById(R.id.voip_phone_view_hangup_button);
			statusView = (TextView)findViewById(R.id.voip_phone_view_status);
			this.chronometer = (Chronometer)findViewById(R.id.voip_phone_chronometer);
			this.chronometerText = (TextView)findViewById(R.id.voip_phone_chronometer_text);
			a_2.b().a("VoIPPhoneView");
			a_2.b().a();
			username = VoIPServiceModel.getInstance().getUsername();
			password = VoIPServiceModel.getInstance().getPassword();
			phoneNumber = VoIPServiceModel.getInstance().getPhoneNumber();
			ImageView headerInfo = (ImageView)findViewById(R.id.header_info);
			headerInfo.setOnClickListener(new VoIPInfoClickListener(this));
			callListener = new VoIPStatusListener(this);
			iaxPhone = new com.quatavex.android.iax.b();
			iaxPhone.a("iax.voip.example");
			// The user id sent is "vu" followed by the username. The calling number further down
			// drops the username's first two characters, so "ab5551234" gives "5551234".
			iaxPhone.b("vu" + username);
			iaxPhone.c(password);
			iaxPhone.a(callListener);
			iaxPhone.a();
			audioSession = new CodecMapFiller();
			iaxPhone.a(audioSession);
			// setHangupEnabled uses hangupButton, so it must come after the findViewById above.
			setHangupEnabled(true);
			setupDialPad();
			// An empty number skips passing the numbers to iaxPhone; the screen is still set up.
			if (phoneNumber.length() != 0) {
				String callingNumber = username.substring(2);
				iaxPhone.a(phoneNumber, callingNumber, "");
			}
			MaleforceView.trackPage("/VoIPPhoneView");
		}
	}
	
	/**
	 * Stop the call and hide UI elements
	 * 
	 */
	final void stopCall()
	{
		// Each step is guarded or independent, so stopCall can run from both onPause and
		// onDestroy. The speakerphone is forced off each time, whatever the user chose.
		if (iaxPhone != null) {
			iaxPhone.b();
		}
		if (hangupButton != null) {
			setHangupEnabled(false);
		}
		
		AudioManager am = (AudioManager)getSystemService(Activity.AUDIO_SERVICE);
		am.setSpeakerphoneOn(false);
		
		if (this.chronometer != null) {
			this.chronometer.stop();
		}
	}
	
	/**
	 * Record the call start time and start the call timer
	 */
	static void startCallTimer(VoIPPhoneView view)
	{
		// Setting the chronometer base to the current elapsedRealtime makes it count from zero at
		// this moment; startTime keeps that same value on the view.
		view.startTime = SystemClock.elapsedRealtime();
		view.chronometer.setBase(view.startTime);
		view.chronometer.setOnChronometerTickListener(new CallTimerTickListener(view));
		view.chronometer.start();
	}
	
	/**
	 * Two digits at least: 7 gives "07", 61 gives "61".
	 */
	static String twoDigits(int value)
	{
		return value < 10 ? "0" + value : String.valueOf(value);
	}
	
	/**
	 * Stop the call timer
	 */
	static void stopCallTimer(VoIPPhoneView view)
	{
		view.chronometer.stop();
	}
	
	/* (non-Javadoc)
	* @see android.app.Activity#onResume()
	*/
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/* (non-Javadoc)
	* @see android.app.Activity#onDestroy()
	*/
	@Override
	protected void onDestroy()
	{
		// stopCall may run a second time here after onPause has already run it. An AudioException
		// from the audio session's i() is only logged.
		super.onDestroy();
		stopCall();
		if (iaxPhone != null) {
			iaxPhone.c();
		}
		if (audioSession != null) {
			try {
				audioSession.i();
			} catch (AudioException e) {
				e.printStackTrace();
			}
		}
	}
	
	/* (non-Javadoc)
	* @see android.app.Activity#onPause()
	*/
	@Override
	protected void onPause()
	{
		super.onPause();
		
		stopCall();
		// When callEnded is already set, finish is not called here.
		if (!callEnded) {
			finish();
		}
	}
	
	/* (non-Javadoc)
	* @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;
		// Back asks for confirmation with action code 13 only while iaxPhone.d() is true, and the
		// key counts as handled. Otherwise back gets the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && iaxPhone != null && iaxPhone.d()) {
			showConfirmDialog(13, getString(R.string.app_name), getString(R.string.voip_close_view_confirmation), getString(R.string.yes), getString(R.string.no));
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.sellalin.maleforce.v2.view.BaseView#onActionConfirmed(int)
	 */
	@Override
	protected final void onActionConfirmed(int actionCode) 
	{
		// Code 13 is the one onKeyDown passes. Setting callEnded before finish keeps onPause from
		// calling finish a second time.
		switch(actionCode) {
			case 13:
				callEnded = true; 
				finish();
				break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returning true lets the menu show; its single item is built in onPrepareOptionsMenu.
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// The menu is cleared and rebuilt each time it opens, so item 14's title tracks the
		// current speakerphone state: the "off" title appears while the speaker is on.
		menu.clear();
		
		AudioManager am = (AudioManager)getSystemService(Activity.AUDIO_SERVICE);
		String speakerTitle = am.isSpeakerphoneOn() ? getResources().getString(R.string.menu_speaker_off) : getResources().getString(R.string.menu_speaker_on);
		menu.add(0, 14, 0, speakerTitle);
		
		return true;
	}

	/**
	 * Toggle the speakerphone
	 */
	@Override
	protected final void onCameraSelected() 
	{
		// Flips the current AudioManager speaker state and toasts the new one; stopCall later
		// resets it to off.
		AudioManager am = (AudioManager)getSystemService(Activity.AUDIO_SERVICE);
		if (am.isSpeakerphoneOn()) {
			am.setSpeakerphoneOn(false);
			Toast toast = Toast.makeText(this, R.string.voip_phone_view_speaker_off, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			am.setSpeakerphoneOn(true);
			Toast toast = Toast.makeText(this, R.string.voip_phone_view_speaker_on, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Enable or disable the hang up button
	 * @param enabled
	 */
	private void setHangupEnabled(boolean enabled)
	{
		// Disabling only clears clickable and enabled, and the listener stays attached; each
		// enable attaches a new VoIPHangupClickListener.
		hangupButton.setClickable(enabled);
		hangupButton.setEnabled(enabled);
		if (enabled) {
		    hangupButton.setOnClickListener(new VoIPHangupClickListener(this));
		}
	}
	
	/**
	 * Attach the DTMF click listener to each dial pad button and enable it
	 */
	private void setupDialPad()
	{
		// One listener instance is shared by all twelve dial pad buttons.
		DtmfKeyClickListener dtmfClickListener = new DtmfKeyClickListener(this);
		for (int i = 0; i < dialButtonIds.length; i++) {
			Button button = (Button)findViewById(dialButtonIds[i]);
			button.setOnClickListener(dtmfClickListener);
			button.setClickable(true);
			button.setEnabled(true);
		}
	}

	@Override
	public final void onComplete(String url) 
	{
		String cachedMsg = "handleFileObjectCached() " + url;
	}

	@Override
	public final void onDownloadError(String url, Exception e) {
	}

	@Override
	public final void onProgress(String url, int progress) {
	}

}
