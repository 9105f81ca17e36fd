/*
 * Holds one shared map of named integer settings. getInstance creates it on first use, and after
 * resetModel the next getInstance builds an empty one.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.HashMap;

public class MobileSettingsModel extends DocumentObject {
	private static final long serialVersionUID = -2528751056617923366L;
	
	private static MobileSettingsModel instance = null;
	
    private HashMap mSettings = null;
	
	private MobileSettingsModel() {
		super("MobileSettingsModel");
		mSettings = new HashMap();
	}
	
	public static MobileSettingsModel getInstance() {
		if (instance == null) {
			instance = new MobileSettingsModel();
		}
		return instance;
	}
	
	public HashMap getSettings() {
		return mSettings;
	}
	
	public void addSetting(String name, int value) {
		mSettings.put(name, value);
	}
	
	/**
	 * Returns null if this setting was never added. addSetting boxes the int as an Integer, so the
	 * cast holds.
	 */
	public Integer getMaxVideoSize() {
		if (mSettings != null) {
			return (Integer)mSettings.get("message_video_maximum_size");
		} else {
			return null;
		}
	}
	
	public static void resetModel() {
		instance = null;
	}
}
