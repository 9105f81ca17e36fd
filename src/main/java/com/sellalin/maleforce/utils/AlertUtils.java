package com.sellalin.maleforce.utils;

import android.content.Context;

/**
 * Reads the alert state the app keeps in the "MALEFORCE_PREF" preferences: the offset of the last
 * event seen and which voice messages were played.
 */
public final class AlertUtils {

	private static AlertUtils instance;

	private AlertUtils() {
	}

	public static AlertUtils getInstance() {
		if (instance == null) {
			instance = new AlertUtils();
		}
		return instance;
	}

	public static AlertUtils init() {
		return getInstance();
	}

	public static AlertUtils trace() {
		return getInstance();
	}

	/**
	 * The offset NotificationService saved under "LAST_EVENT_KEY", 0 when none is saved.
	 */
	public static long getLastEventOffset(Context context) {
		return context.getSharedPreferences("MALEFORCE_PREF", Context.MODE_PRIVATE).getLong("LAST_EVENT_KEY", 0L);
	}

	/**
	 * The id of the last event seen: the saved offset is that id.
	 */
	public static long getLastEventId(Context context) {
		return getLastEventOffset(context);
	}

	/**
	 * True once the message was played; its id is the preference key.
	 */
	public static boolean isMessageRead(Context context, long id) {
		return context.getSharedPreferences("MALEFORCE_PREF", Context.MODE_PRIVATE).getBoolean(String.valueOf(id), false);
	}
}
