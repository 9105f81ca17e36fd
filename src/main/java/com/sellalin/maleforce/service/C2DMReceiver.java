/*
 * Handles push-messaging intents on an IntentService worker thread. The broadcast receiver calls
 * startServiceWithWakeLock, which takes a shared static wake lock and starts this service with the
 * same intent. onHandleIntent passes that intent to onReceive, whose finally block releases the
 * lock. onReceive branches on the action: a REGISTRATION result subscribes the new ID with the
 * notification server, unsubscribes the stored one, or schedules a retry with doubling backoff;
 * RECEIVE shows a notification; RETRY registers again. The success path stores the ID, and the
 * retry path the backoff, in the private "com.google.android.c2dm" preferences.
 */
package com.sellalin.maleforce.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.utils.PreferenceHelper;
import com.sellalin.maleforce.v2.view.MaleforceView;
import com.sellalin.maleforce.v2.view.NotificationService;
import com.sellalin.maleforce.v2.view.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class C2DMReceiver extends IntentService {

    /**
     * The name given to IntentService labels the worker thread it creates.
     */
    public C2DMReceiver() {
        super("C2DMReceiver");
    }

    /**
     * Runs each intent startServiceWithWakeLock hands over, on the service's worker thread.
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        onReceive(this, intent);
    }

    /**
     * Static so the acquire in startServiceWithWakeLock and the release in onReceive act on the
     * same lock. It is created once, on the first broadcast.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * The branches test distinct actions, so at most one runs. Whatever happens, the finally block
     * releases the wake lock, matching the single acquire made before the service was started.
     */
    public void onReceive(final Context context, final Intent intent) {
        final String logmsg = "onReceive(): " + intent.getAction();

        try {
            // handle the REGISTRATION intent
            if (intent != null && intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
                final String registrationId = intent.getStringExtra("registration_id");
                final String error = intent.getStringExtra("error");
                final String unregistered = intent.getStringExtra("unregistered");
                String logm = "dmControl: registrationId = " + registrationId + ",\n\n" + " error = " + error + ", removed = " + unregistered;

                if (unregistered != null) {
                    // Unsubscribe path: reads the stored token so the server can be told to stop
                    // sending to it before it is forgotten locally.
                    final String token = PreferenceHelper.getRegistrationId(context);

                    String mApiKey;
                    // Prefers the app's own key when it passes hasValidApiKey, else
                    // RequestManager's key. The same value is sent as both FILTER and
                    // EXTERNAL_REF.
                    if (AppState.getInstance().hasValidApiKey()) {
                        mApiKey = AppState.getInstance().getApiKey();
                    } else {
                        mApiKey = RequestManager.getInstance().getBcKey();
                    }
                    final String baseSubURL = RequestManager.getInstance().replaceReleaseTag(context,
                            context.getString(R.string.base_notifications_sub_url));

                    // With key K the query becomes ?APPLICATION_ID=<app
                    // id>&FILTER=K-0&EVENT_TYPE=22-0,31-0,28-0&LANGUAGE=EN&EXTERNAL_REF=K. The
                    // "-0" suffixes set this request apart from the subscribe request, which sends
                    // "-1".
                    final StringBuilder sbSubURL = new StringBuilder(baseSubURL);
                    sbSubURL.append("?" + "APPLICATION_ID=").append(context.getString(R.string.pn_app_id));
                    sbSubURL.append("&" + "FILTER=").append(mApiKey).append("-0");
                    sbSubURL.append("&" + "EVENT_TYPE=").append("22-0,31-0,28-0");
                    sbSubURL.append("&" + "LANGUAGE=").append("EN");
                    sbSubURL.append("&" + "EXTERNAL_REF=").append(mApiKey);

                    // Without a stored token no request is sent, but the local ID is still cleared
                    // below.
                    if (token != null) {
                        // send token to app server
                        try {
                            // The token is URL-encoded because it goes into a query string; this
                            // one-argument encode uses the platform default charset.
                            sbSubURL.append("&TOKEN=" + URLEncoder.encode(token));

                            sbSubURL.toString();

                            final String targetHost = sbSubURL.toString();

                            final URL mUrl = new URL(targetHost);
                            final HttpURLConnection urlConn = (HttpURLConnection) mUrl.openConnection();
                            urlConn.setReadTimeout(2000);
                            urlConn.setConnectTimeout(1000);

                            urlConn.setDoInput(true);
                            urlConn.setDoOutput(true);
                            urlConn.setUseCaches(false);

                            // getResponseCode is what actually performs the request. The 1 s
                            // connect and 2 s read timeouts bound how long the worker thread
                            // waits, and any failure is swallowed by the catch below, so
                            // unsubscribing is best effort.
                            final int respCode = urlConn.getResponseCode();
                            logm = "Response Code: " + respCode;
                        } catch (final Exception e) {
                        }
                    }

                    // Cleared whether the server call succeeded, failed or was never attempted.
                    PreferenceHelper.clearRegistrationId(context);
                } else if (error != null) {
                    // Any registration error drops the stored ID; only SERVICE_NOT_AVAILABLE also
                    // schedules a retry.
                    PreferenceHelper.clearRegistrationId(context);
                    // we are not registered, can try again
                    logm = "Registration error " + error;

                    // Registration failed
                    logm = "Error with C2DM: " + error;
                    // Check if there is a temporary error, in this case we can attempt a retry.
                    if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                        final SharedPreferences prefs = context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE);
                        // Backoff starts at 30000 ms when none is stored and doubles after each
                        // scheduled retry, giving waits of 30 s, then 60 s, then 120 s. The
                        // doubled value is saved for the next error.
                        long backoff = prefs.getLong("backoff", 30000);
                        logm = "Scheduling registration retry, backoff = " + backoff;
                        final Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY");
                        // The alarm broadcasts a RETRY intent, and when that reaches onReceive the
                        // RETRY branch below registers again.
                        final PendingIntent retryPIntent = PendingIntent.getBroadcast(context, 0, retryIntent, 0);

                        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // ELAPSED_REALTIME counts time since boot, including sleep, but does not
                        // wake the device. The retry therefore fires once the backoff has passed
                        // and the device is awake.
                        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, retryPIntent);

                        // Next retry should wait longer.
                        backoff *= 2;
                        final SharedPreferences.Editor editor = context.getSharedPreferences("com.google.android.c2dm",
                                Context.MODE_PRIVATE).edit();
                        editor.putLong("backoff", backoff);
                        editor.commit();
                    }
                } else {
                    // registration succeeded
                    try {
                        logm = "onRegistered(): " + registrationId;

                        // Unlike the unsubscribe path, this always uses RequestManager's key, even
                        // when AppState holds a valid one.
                        String mApiKey = RequestManager.getInstance().getBcKey();

                        final String mBaseSubURL = RequestManager.getInstance().replaceReleaseTag(context,
                                context.getString(R.string.base_notifications_sub_url));
                        // Same query shape as the unsubscribe path, but with "-1" suffixes on
                        // FILTER and on each of event types 22, 31 and 28.
                        final StringBuilder sbSubURL = new StringBuilder(mBaseSubURL);
                        sbSubURL.append("?" + "APPLICATION_ID=").append(context.getString(R.string.pn_app_id));
                        sbSubURL.append("&" + "FILTER=").append(mApiKey).append("-1");
                        sbSubURL.append("&" + "EVENT_TYPE=").append("22-1,31-1,28-1");
                        sbSubURL.append("&" + "LANGUAGE=").append("EN");
                        sbSubURL.append("&" + "EXTERNAL_REF=").append(mApiKey);

                        // Without a registration ID no request is sent and nothing is written.
                        boolean sent = false;
                        if (registrationId != null) {
                            // send token to app server
                            try {
                                // send registration info to server
                                sbSubURL.append("&TOKEN=" + URLEncoder.encode(registrationId));

                                sbSubURL.toString();

                                final String targetHost = sbSubURL.toString();

                                final URL mUrl = new URL(targetHost);
                                final HttpURLConnection urlConn = (HttpURLConnection) mUrl.openConnection();
                                urlConn.setReadTimeout(2000);
                                urlConn.setConnectTimeout(1000);

                                urlConn.setDoInput(true);
                                urlConn.setDoOutput(true);
                                urlConn.setUseCaches(false);

                                // Only a 200 response counts as sent; any other code, a timeout or
                                // an exception leaves sent false.
                                final int respCode = urlConn.getResponseCode();
                                logm = "Response Code: " + respCode;
                                sent = respCode == HttpURLConnection.HTTP_OK;
                            } catch (final Exception e) {
                            }
                        }

                        // Save token in shared preferences, only once the server has it: with none
                        // saved, the next registration sends it again.
                        if (sent) {
                            // Uses commit, which writes synchronously, so the stored ID is
                            // persisted before the method continues.
                            final SharedPreferences.Editor editor = context.getSharedPreferences("com.google.android.c2dm",
                                    Context.MODE_PRIVATE).edit();
                            editor.putString("dm_registration", registrationId);
                            editor.commit();
                        }
                    } catch (final Exception e) {
                        logm = "Registration error " + e.getMessage();
                    }
                }
            }

            // handle the RECEIVE intent
            if (intent != null && intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
                showMessageNotification(context, intent);
            }

            // Reached through the alarm set in the SERVICE_NOT_AVAILABLE branch; registers again
            // with the sender ID from RequestManager.
            if (intent != null && intent.getAction().equals("com.google.android.c2dm.intent.RETRY")) {
                final String senderId = RequestManager.getInstance().getSenderId(context);
                // Retry registration
                PreferenceHelper.register(context, senderId);
            }
        } finally {
            // Release the power lock, so phone can get back to sleep.
            // The lock is reference counted by default, so multiple
            // messages are ok.
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    /**
     * Called from the broadcast receiver. Acquires a wake lock and hands the received intent on to this class.
     *
     * @param context Context
     * @param intentReceived Intent
     */
    /* package */static void startServiceWithWakeLock(final Context context, final Intent intentReceived) {
        if (wakeLock == null) {
            // This is called from BroadcastReceiver, there is no init.
            final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "C2DM_LIB");
        }
        // Acquired before startService so the device stays awake until the worker thread reaches
        // onReceive's finally block. Each call adds one hold, matched by one release there.
        wakeLock.acquire();
        // Retargets the received intent at this service while keeping its action and extras, which
        // onReceive branches on.
        intentReceived.setClassName(context, "com.sellalin.maleforce.service.C2DMReceiver");
        context.startService(intentReceived);
    }

    /**
     * Shows a notification based on a received intent.
     *
     * @param context Context
     * @param intent Intent
     */
    private static void showMessageNotification(final Context context, final Intent intent) {

        // extract the extras.
        String test = "";
        for (final String key : intent.getExtras().keySet()) {
            test = "key " + key;
        }
        final String valueType = intent.getExtras().getString("type");
        final String valueProfileName = intent.getExtras().getString("profile_name");

        final String logm = "message type: " + valueType + " - profile name: " + valueProfileName;

        // Both the type and profile_name extras must be present; otherwise no notification is
        // shown.
        if (valueType == null || valueProfileName == null) {
            return;
        }

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The MESSAGES_KEY preference defaults to true, so notifications show until the user turns
        // them off.
        final boolean show = prefs.getBoolean("MESSAGES_KEY", true);

        if (show) {

            // Screen code passed to MaleforceView as EXTRA_ACTIVITY: 10 by default, 39 for type
            // 28.
            int extraActivity = 10;
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Set the icon, scrolling text and timestamp
            final long when = System.currentTimeMillis();

            final CharSequence tickerText = context.getText(R.string.new_message);
            final CharSequence contentTitle = context.getString(R.string.app_name);
            CharSequence contentText;

            // Type "28" takes its text from NotificationService and opens screen 39, "31" uses the
            // media-message text, and any other type, such as "22", uses the plain message text.
            // For example, type "31" from profile P reads as the new_media_message_from string
            // followed by " P".
            if (valueType.equals("28")) {
                contentText = NotificationService.getNotificationMessage(context, valueProfileName);
                extraActivity = 39;
            } else if (valueType.equals("31")) {
                contentText = context.getString(R.string.new_media_message_from) + " " + valueProfileName;
            } else {
                contentText = context.getString(R.string.new_message_from) + " " + valueProfileName;
            }

            final Notification notification = new Notification(R.drawable.icon_status_notify, tickerText, when);

            // Automatically cancel the notification when clicked.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Adds the default sound on top of any other defaults already set.
            notification.defaults |= Notification.DEFAULT_SOUND;

            final Intent launchIntent = new Intent(context, MaleforceView.class);
            launchIntent.putExtra("EXTRA_ACTIVITY", extraActivity);
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP brings an
            // existing MaleforceView forward instead of stacking a new one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // extraActivity doubles as the request code, so targets 10 and 39 stay separate
            // PendingIntents, while intents with the same code share one.
            final PendingIntent contentIntent = PendingIntent.getActivity(context, extraActivity, launchIntent, 0);

            // Set the info for the views that show in the notification panel.
            notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

            // Use a unique number to differentiate notifications.
            final int notifID = (int) SystemClock.uptimeMillis();

            // uptimeMillis cast to int gives each message its own ID, so a new notification is
            // added rather than replacing the previous one. Two messages in the same millisecond
            // would share an ID.
            notificationManager.notify(notifID, notification);

            // Message with the unique ID to watch in consecutive notifications.
            // This is just for debugging purposes.
        }
    }

}
