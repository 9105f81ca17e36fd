package com.sellalin.maleforce.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The C2DM registration id, kept by C2DMReceiver in the "com.google.android.c2dm" preferences
 * under "dm_registration", and the start of a registration.
 */
public final class PreferenceHelper {

	private PreferenceHelper() {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE).getString("dm_registration", null);
	}

	/** The registration id under the name the push server gives it. */
	public static String getDeviceToken(Context context) {
		return getRegistrationId(context);
	}

	public static void clearRegistrationId(Context context) {
		context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE).edit().remove("dm_registration").commit();
	}

	/**
	 * Asks the C2DM service to register this app for the sender; the answer comes back to
	 * C2DMReceiver as a REGISTRATION broadcast.
	 */
	public static void register(Context context, String senderId) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", senderId);
		context.startService(intent);
	}
}
