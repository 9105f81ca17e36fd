/*
 * Keeps the status and message of one product response in a single shared instance that
 * getInstance creates lazily and resetModel discards.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class ProductResponseModel extends DocumentObject {

	private static final long serialVersionUID = 938669939607214442L;
	
	private static ProductResponseModel instance = null;
	
	private String mMessage;
	private int mStatus;
	
	private ProductResponseModel() {
		
		super("product_response_model");
	}
	
	public static ProductResponseModel getInstance() {
	
		// Builds the instance on the first call and returns the same one afterwards, until
		// resetModel clears it.
		if(instance == null) {
			
			instance = new ProductResponseModel();
		}
		
		return instance;
	}
	
	public int getStatus() {
	
		return mStatus;
	}
	
	public void setStatus(int status) {
	
		mStatus = status;
	}
	
	public boolean isSuccessful() {
	
		// Needs status 1 and a non-empty message; status 1 with a null or empty message is still
		// unsuccessful.
		return mStatus == 1 && mMessage != null && mMessage.length() > 0;
	}
	
	public String getMessage() {
	
		return mMessage;
	}
	
	public void setMessage(String message) {
	
		mMessage = message;
	}
	
	public static void resetModel() {
	
		// Clears only the static reference; objects already handed out keep their values, and the
		// next getInstance builds a fresh one with status 0 and a null message.
		instance = null;
	}
}
