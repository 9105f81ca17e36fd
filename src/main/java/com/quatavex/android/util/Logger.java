package com.quatavex.android.util;

import android.util.Log;

/**
 * The frame layer's log, written to the Android log under the tag "IAX".
 */
public final class Logger {

	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void log(String message) {
		Log.d("IAX", message);
	}
}
