/*
 * Stand-in for the analytics library's obfuscated tracker class com.google.android.apps.analytics.o (not served by
 * any registry). It keeps the session's custom variables and queues page views and events in memory; dispatch
 * empties the queue and sends nothing anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {
	private static final o tracker = new o();
	private String accountId;
	private final String[] customVariables = new String[6];
	private final List<String> queue = new ArrayList<String>();

	public static o a() {
		return tracker;
	}

	/** Starts a session for the account. */
	public synchronized void a(String accountId, Context context) {
		this.accountId = accountId;
	}

	/** Sets custom variable slot 1 to 5. */
	public synchronized void a(int slot, String name, String value) {
		customVariables[slot] = name + "=" + value;
	}

	public synchronized void a(String page) {
		queue.add("page " + page);
	}

	public synchronized void a(String category, String action, String label) {
		queue.add("event " + category + "/" + action + "/" + label);
	}

	/** Dispatches the queued hits: there is no analytics service, so they are dropped. */
	public synchronized void b() {
		queue.clear();
	}

	/** Stops the session. */
	public synchronized void d() {
		accountId = null;
		queue.clear();
	}
}
