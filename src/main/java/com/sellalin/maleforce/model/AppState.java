/*
 * Process-wide lifecycle flags and the stored API key, created lazily by getInstance with firstRun
 * true, every other flag false and the key null. Most flags only move one way through the methods
 * here: their mark, pause, hide or clear method sets them, and nothing shown resets them. By
 * contrast, dirty and the key can be set freely. clearInstance discards the object, so the next
 * getInstance returns fresh defaults.
 */
package com.sellalin.maleforce.model;

public final class AppState
{
	private static AppState instance;

	private boolean loaded;

	private boolean dirty;

	private boolean firstRun;

	private boolean debugMode;

	private String apiKey;

	private boolean notified;

	private boolean synced;

	private boolean paused;

	private boolean hidden;

	private AppState()
	{
		super();
		this.loaded = false;
		this.dirty = false;
		this.firstRun = true;
		this.debugMode = false;
		this.apiKey = null;
		this.notified = false;
		this.synced = false;
		this.paused = false;
		this.hidden = false;

	}

	public static AppState getInstance()
	{
		if (instance == null)
		{
			instance = new AppState();
		}

		return instance;
	}

	public final boolean isLoaded()
	{
		return this.loaded;
	}

	public final void markLoaded()
	{
		this.loaded = true;
	}

	public final boolean isDirty()
	{
		return this.dirty;
	}

	public final void setDirty(final boolean newDirty)
	{
		this.dirty = newDirty;
	}

	public final boolean isFirstRun()
	{
		return this.firstRun;
	}

	public final void clearFirstRun()
	{
		this.firstRun = false;
	}

	public final String getApiKey()
	{
		return this.apiKey;
	}

	public final void setApiKey(final String key)
	{
		this.apiKey = key;
	}

	/**
	 * A key counts as valid only when it is non-null and longer than five characters: "abcde"
	 * gives false and "abcdef" gives true. When this is false, C2DMReceiver's unsubscribe path
	 * uses RequestManager's key instead.
	 */
	public final boolean hasValidApiKey()
	{
		return ((this.apiKey != null) && (this.apiKey.length() > 5));
	}

	public final boolean isNotified()
	{
		return this.notified;
	}

	public final void markNotified()
	{
		this.notified = true;
	}

	public final boolean isSynced()
	{
		return this.synced;
	}

	public final void markSynced()
	{
		this.synced = true;
	}

	public final boolean isPaused()
	{
		return this.paused;
	}

	public final void pause()
	{
		this.paused = true;
	}

	public final boolean isHidden()
	{
		return this.hidden;
	}

	public final void hide()
	{
		this.hidden = true;
	}

	public static void clearInstance()
	{
		instance = null;
	}

}
