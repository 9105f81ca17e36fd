/*
 * Stand-in for the VoIP library's debug log (closed, com.quatavex.android.DebugLog): lines go to the Android
 * log under the tag set last.
 */
package com.quatavex.android;

import android.util.Log;

public class DebugLog {

	private static final DebugLog instance = new DebugLog();

	private String tag = "VoIP";

	public static DebugLog getInstance() {
		return instance;
	}

	/** Use this tag from now on. */
	public void a(String tag) {
		this.tag = tag;
	}

	/** Mark the start of a session in the log. */
	public void a() {
		Log.i(tag, "--- session start ---");
	}

	public void e(String message) {
		Log.d(tag, message);
	}
}
