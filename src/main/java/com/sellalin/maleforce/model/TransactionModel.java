/*
 * Records one transaction with its id, date, platform, product, expiry date and a recurring flag.
 * The recurring flag is kept as a nullable Integer and exposed only through isRecurring.
 * isRecurring treats a non-null 1 as recurring and null or any other value as not recurring.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.Date;

public class TransactionModel extends DocumentObject {

	private static final long serialVersionUID = 1299652860344284794L;
	
	private Long mTransactionId;
	private Date mDate;
	private String mPlatform;
	/**
	 * No getter returns the raw value, so setRecurring(null) and setRecurring(0) read the same
	 * through isRecurring.
	 */
	private Integer mRecurring;
	private String mProduct;
	private Date mExpireDate;
	
	public TransactionModel() {
	
		super("transaction_model");
	}
	
	public Long getTransactionId() {
	
		return mTransactionId;
	}
	
	public void setTransactionId(Long transactionId) {
	
		mTransactionId = transactionId;
	}
	
	public Date getDate() {
	
		return mDate;
	}
	
	public void setDate(Date date) {
	
		mDate = date;
	}
	
	public String getPlatform() {
	
		return mPlatform;
	}
	
	public void setPlatform(String platform) {
	
		mPlatform = platform;
	}
	
	public void setRecurring(Integer recurring) {
	
		mRecurring = recurring;
	}
	
	public boolean isRecurring() {
	
		return mRecurring != null && mRecurring == 1;
	}

	public String getProduct() {
	
		return mProduct;
	}
	
	public void setProduct(String product) {
	
		mProduct = product;
	}
	
	public Date getExpireDate() {
	
		return mExpireDate;
	}
	
	public void setExpireDate(Date expireDate) {
	
		mExpireDate = expireDate;
	}
}
