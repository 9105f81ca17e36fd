/*
 * Holds three video source strings for one item as a document node tagged vod_stream_model; the
 * setters store each string and the getters return it unchanged.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class VodStreamModel extends DocumentObject {
	
	private static final long serialVersionUID = -7241459397881052523L;
	
	/**
	 * All three start null and stay null until set, and nothing here checks their format.
	 */
	private String mVideoIphoneFile          = null;
	private String mVideoProgressive         = null;
	private String mVideoMessageProgressive  = null;

	
	public VodStreamModel() {
		
		super("vod_stream_model");
		
	}

	public void setVideoIphoneFile(String videoIphoneFile) {
		this.mVideoIphoneFile = videoIphoneFile;
	}
	
	public String getVideoIphoneFile() {
		return mVideoIphoneFile;
	}
	
	public void setVideoProgressive(String videoProgressive) {
		this.mVideoProgressive = videoProgressive;
	}
	
	public String getVideoProgressive() {
		return mVideoProgressive;
	}
	
	public String getVideoMessageProgressive() {
		return mVideoMessageProgressive;
	}
	
	public void setVideoMessageProgressive(String videoMessageProgressive) {
		this.mVideoMessageProgressive = videoMessageProgressive;
	}
	
}
