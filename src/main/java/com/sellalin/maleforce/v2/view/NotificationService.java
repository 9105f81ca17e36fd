/*
 * Polls a notifications URL on a repeating alarm and turns matching sync entries into status-bar
 * notifications. onCreate sets the running flag and schedules a wakeup broadcast to AlarmReceiver
 * every intervalMinutes minutes. Each onStart records a timestamp and then takes one of three
 * paths: it stops when BaseView.supportsC2dm() is true, it sends a request with a
 * NotificationsParser built on this service, or it cancels the alarm when notifications are
 * disabled. handleParsedNotification compares the SyncState offset with the local one, saves a
 * newer offset, posts notifications except on the very first advance, and always stops the
 * service. The running flag and the timestamp live in default shared preferences, while the offset
 * and the first-run flag live in "MALEFORCE_PREF".
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.broadcast_receiver.AlarmReceiver;
import com.sellalin.maleforce.controller.NotificationsParser;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.EventRecord;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.SyncState;
import com.sellalin.maleforce.utils.AlertUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

public class NotificationService extends Service {
	
	/**
	 * Stored in "MALEFORCE_PREF" and read with a default of true, so a fresh install counts as the
	 * first run until the first offset advance clears it.
	 */
	private static final String KEY_FIRST_NOTIFICATION = "FIRST_NOTIFICATION";
	/**
	 * Kept in default preferences: onCreate sets it true and cancelAlarm sets it false.
	 */
	private static final String KEY_SERVICE_RUNNING = "SERVICE_RUNNING";
		
	/**
	 * Wall-clock time of the latest onStart, read back by getServiceTimestamp.
	 */
	private static final String KEY_SERVICE_TIMESTAMP = "SERVICE_TIMESTAMP";
		
	
	/**
	 * Read only in onCreate, so a change takes effect for the next scheduling. For example, 8
	 * gives 8*60*1000 = 480000 ms, used for both the first delay and the repeat period.
	 */
	public static int intervalMinutes = 8;
	public static long checkIntervalMillis = 60000L;
	
	/**
	 * Overwritten for each matching entry in postNotifications.
	 */
	private CharSequence notificationTitle = "";
	private CharSequence appName = "";
	private CharSequence notificationText = "";
	
	@Override
	public void onCreate() {
    	super.onCreate();    	
    	
    	AlertUtils.trace();
    	// The int product ia*60*1000 stays in range only up to about 35791 minutes, because
    	// 2147483647 / 60000 ≈ 35791.
    	int ia = intervalMinutes;
    	setServiceRunning(this,true);
		AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		
		// Request code 0 with this same target intent is what cancelAlarm rebuilds, so its cancel
		// call matches this alarm.
		PendingIntent pending
		        = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
		// repeat every intervalMinutes minutes
		alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime()+ia*60*1000, ia*60*1000,pending);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent,startId);
		
		// update last timestamp
		long timestamp = System.currentTimeMillis();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putLong(KEY_SERVICE_TIMESTAMP, timestamp );
		editor.commit();
		
		// On this path the service stops without polling, but the repeating alarm stays scheduled.
		if (BaseView.supportsC2dm()) {
			finishService();
			return;
		}
		
		AlertUtils.trace();
		// Settings are reloaded on each start so that a disable made in settings is seen by the
		// check below.
		MaleforceModel.getModel().getSettingsModel().internalize(this);
		SettingsViewNative.loadSettings(this);
		
		if (MaleforceModel.getModel().getSettingsModel().getEnableNotifications()) {
			String notificationsUrl = getResources().getString(R.string.notifications_url);
			NotificationsParser notificationParser = new NotificationsParser(this);
			
			// The service keeps running after this call; handleParsedNotification ends it with
			// finishService.
			RequestManager.getInstance().sendRequest(
					this, 
					notificationsUrl,
					notificationParser);
		}
		else {
			// Cancelling the alarm also clears the running flag, so no further polls happen until
			// onCreate schedules again.
			cancelAlarm(this);
			stopSelf();
		}
		
	}
	
	/**
	 * A profile name longer than 2 characters gets the premium template with the first
	 * "--profilename--" replaced. Null or shorter names get the basic template. The name is
	 * quoted before replaceFirst, so '$' and '\' in it are taken literally.
	 */
	public static String getNotificationMessage(Context context, String profileName) {
		String template = null;
		if (profileName != null && profileName.length() > 2) {
			template = context.getString(R.string.match_premium_notification);
			
			if (template.contains("--profilename--") ){
				template = template.replaceFirst("--profilename--", Matcher.quoteReplacement(profileName));
			}
		}
		else {
			template = context.getString(R.string.match_basic_notification);
		}
		return template;
	}
	
	/**
	 * Rebuilds a PendingIntent equal to the one made in onCreate (same receiver, request code 0,
	 * flags 0), so cancel removes that repeating alarm.
	 */
	private static void cancelAlarm(Context context) {
		setServiceRunning(context,false);
		AlarmManager alarms = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pending
		        = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
		alarms.cancel(pending);
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}
	
	/**
	 * Posts one notification for each SyncState entry whose title equals the login token, ignoring
	 * case. Without a token, the alarm is cancelled and nothing is posted.
	 */
	private void postNotifications() {
		String loginToken = getLoginToken();
		if (loginToken == null) {
			cancelAlarm(this);
		}
		else {
			List x = SyncState.getInstance().getEntries();
			Iterator<EventRecord> iter = x.iterator();
			while (iter.hasNext()) {
				EventRecord item = iter.next();
				if (item.getTitle() != null && item.getTitle().equalsIgnoreCase(loginToken)) {
					NotificationManager mNM=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
					int icon = R.drawable.icon_status_notify;
					long when = System.currentTimeMillis();
					notificationTitle = getText(R.string.new_message);
					appName = getString(R.string.app_name);
					
					notificationText = "";
					// This value is both the "EXTRA_ACTIVITY" extra and the PendingIntent request
					// code, so count-28 entries (39) and all others (10) get separate
					// PendingIntents.
					int launchActivity = 10;
					// A count of 28 gives the match text from getNotificationMessage, 31 gives the
					// media-message text, and anything else gives the plain message text; the last
					// two are followed by the subtitle.
					if (item.getCount() == 28) {
						notificationText = getNotificationMessage(this, (item.getSubtitle()));
						launchActivity = 39;
					}
					else if (item.getCount() == 31) {
						notificationText = getText(R.string.new_media_message_from) + " " + item.getSubtitle();
						launchActivity = 10;
					}
					else {
						notificationText = getText(R.string.new_message_from) + " " + item.getSubtitle();
						launchActivity = 10;
					}
					
					Notification notification = new Notification(icon, notificationTitle, when);
					
					// Plain assignment leaves only auto-cancel, so a tap removes the notification;
					// sound is added to the defaults.
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_SOUND;
					
					Intent notificationIntent = new Intent(this, MaleforceView.class);
					notificationIntent.putExtra("EXTRA_ACTIVITY", launchActivity);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent contentIntent = PendingIntent.getActivity(this, launchActivity, notificationIntent, 0);
					
					notification.setLatestEventInfo(this, appName, notificationText, contentIntent);
					
					// Unique id for event - use timestamp
					int uniqueId = (int) item.getTimestamp();
					mNM.notify(uniqueId, notification);
					String os = "notification launched " + uniqueId;
				}
					
			}
		}
	}
	
	/**
	 * Takes the token from the live session when logged in. Otherwise it reads the serialized
	 * LoginModel from the private file "login_data"; a missing file, a null result or any
	 * exception gives null.
	 */
	private String getLoginToken() {
		SessionManager sessionManager = SessionManager.getInstance();
		
		boolean loggedIn  = sessionManager.isLoggedIn();
		if (loggedIn) {
			return sessionManager.getLoginModel().getLoginToken();
		}
		else {
			FileInputStream fin = null;
			try {
				fin = openFileInput("login_data");
				LoginModel loginModel = (LoginModel) DocumentObject.read(fin);
				if (loginModel != null) {
					return loginModel.getLoginToken();
				}
				else {
					return null;
				}
			}
			catch (FileNotFoundException fne) {
				fne.printStackTrace();
				return null;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// The finally block runs on every path, including the returns inside try, and
				// close errors are ignored.
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
					}
				}
			}
			return null;
			
		}
	}
	
	public final void finishService() {
		stopSelf();
	}
	
	public final void handleParsedNotification(String data) {
		
		String os = "handleNotifiactionParsed " + data;
		
		long lastEventOffset = SyncState.getInstance().getOffset();
		
		AlertUtils.trace();
		long lastLocalOffset = AlertUtils.getLastEventOffset(this);
		
		boolean firstNotification = false;
		// Only a strictly larger offset counts as new data. For example, a local offset of 100 and
		// a sync offset of 120 saves 120 and may post; a sync offset of 100 does nothing but stop.
		if (lastEventOffset > lastLocalOffset) {
			
			// update only if new data is retrieved
			AlertUtils.trace();
			long newEventOffset = SyncState.getInstance().getOffset();
			// Records the newly seen offset before any notification is posted.
			SharedPreferences.Editor editor = getSharedPreferences("MALEFORCE_PREF",0).edit();
			editor.putLong("LAST_EVENT_KEY", newEventOffset);
			editor.commit();
			
			// check if we are running for the first time
			AlertUtils.trace();
			SharedPreferences sharedPrefs = getSharedPreferences("MALEFORCE_PREF",0);
			// The first advance after install only records the offset and clears the flag, so that
			// batch is never posted.
			boolean firstTime = sharedPrefs.getBoolean(KEY_FIRST_NOTIFICATION, true);
			if (firstTime) {
				firstNotification = true;
				SharedPreferences.Editor editor2 = sharedPrefs.edit();
				editor2.putBoolean(KEY_FIRST_NOTIFICATION, false);
				editor2.commit();
			}
			
			if (!firstNotification) {
				postNotifications();
			}
		}
		// Reached on every path, so each alarm-driven start handles at most one poll.
		finishService();
	}
	
	/**
	 * Defaults to true when the flag has never been written.
	 */
	public static boolean isServiceRunning(Context context) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPrefs.getBoolean(KEY_SERVICE_RUNNING, true);
	}
	
	private static void setServiceRunning(Context context, boolean running) {
		SharedPreferences.Editor sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
		sharedPrefs.putBoolean(KEY_SERVICE_RUNNING, running);
		sharedPrefs.commit();
		
	}
	
	/**
	 * Returns 0 when no onStart has recorded a time.
	 */
	public static long getServiceTimestamp(Context context) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPrefs.getLong(KEY_SERVICE_TIMESTAMP, 0);
	}

}
