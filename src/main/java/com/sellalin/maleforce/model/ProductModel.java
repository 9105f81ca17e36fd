/*
 * Describes one purchasable product by a numeric id, with an active flag, quantity, price,
 * currency code and text fields. The price is stored in hundredths and scaled only when read, so
 * setValue and getValue use different units.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class ProductModel extends DocumentObject {

	private static final long serialVersionUID = 2841084443187031139L;
	
	long mProductId;
	/**
	 * A plain int, so it defaults to 0 and has no null case.
	 */
	int mActive;
	
	int mQuantity;	
	/**
	 * The raw amount as passed to setValue, in hundredths of the currency unit; getValue divides
	 * it by 100.
	 */
	double mValue;
	String mCurrencyCode;

	String mDescription;
	String mSummary;
	String mDiscount;
	
	public ProductModel() {
	
		super("product_model");
	}
	
	public long getProductId() {
	
		return mProductId;
	}
	
	public void setProductId(long productId) {
	
		mProductId = productId;
	}
	
	public int getActive() {
	
		return mActive;
	}
	
	public void setActive(int active) {
	
		mActive = active;
	}
	
	public int getQuantity() {
	
		return mQuantity;
	}
	
	public void setQuantity(int quantity) {
	
		mQuantity = quantity;
	}
	
	public double getValue() {
		
		// Divides on every call: setValue(499) reads back here as 4.99, and setValue(4.99) would
		// read back as 0.0499.
		return mValue / 100;
	}
	
	public void setValue(double value) {
	
		mValue = value;
	}
	
	public String getCurrencyCode() {
	
		return mCurrencyCode;
	}
	
	public void setCurrencyCode(String currencyCode) {
	
		mCurrencyCode = currencyCode;
	}
	
	public String getDescription() {
	
		return mDescription;
	}
	
	public void setDescription(String description) {
	
		mDescription = description;
	}
	
	public String getSummary() {
	
		return mSummary;
	}
	
	public void setSummary(String summary) {
	
		mSummary = summary;
	}
	
	public String getDiscount() {
	
		return mDiscount;
	}
	
	public void setDiscount(String discount) {
	
		mDiscount = discount;
	}
}
