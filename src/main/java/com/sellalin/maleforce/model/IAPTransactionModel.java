/*
 * Holds one in-app purchase transaction: its ID, product ID, status code and message, each null
 * until its setter is called, with no checks on the values.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class IAPTransactionModel extends DocumentObject {
	private static final long serialVersionUID = -4442040346565410267L;
	private String mTransactionID = null;
	/**
	 * Boxed, so null stays distinct from any status number until setStatus is called.
	 */
	private Integer mStatus = null;
	private String mProductID = null;
	private String mMessage = null;

	public IAPTransactionModel() {
		super(MaleforceModel.IAP_TRANSACTIONS_MODEL);
	}

	public void setTransactionID(String transactionID) {
		mTransactionID = transactionID;
	}

	public String getTransactionID() {
		return mTransactionID;
	}

	public void setStatus(Integer status) {
		mStatus = status;
	}

	public Integer getStatus() {
		return mStatus;
	}

	public void setProductID(String productID) {
		mProductID = productID;
	}

	public String getProductID() {
		return mProductID;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
