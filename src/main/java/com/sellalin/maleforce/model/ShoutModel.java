/*
 * Holds one shout's text and date; hasShoutText is true only for non-null, non-empty text.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.Date;

public class ShoutModel extends DocumentObject {

	private static final long serialVersionUID = -1819677134290256601L;
	
	private Date mDate = null;
	private String mText = null;
	
	public ShoutModel() {
		
		super("shout_model");
	}
	
	public void setText(String text) {
		
		mText = text;
	}
	
	public String getText() {
		
		return mText;
	}
	
	public void setDate(Date date) {
		
		mDate = date;
	}
	
	public Date getDate() {
		
		return mDate;
	}
	
	public boolean hasShoutText() {
		
		// A string made only of spaces still counts as text.
		return mText != null && mText.length() > 0;
	}
}
