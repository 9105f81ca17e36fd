/*
 * Collects IAPTransactionModel entries and verified PurchaseRecord entries in two lists created
 * empty by the constructor, so the add methods never meet a null list.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.iap.PurchaseRecord;

import java.util.ArrayList;

public class IAPTransactionsModel extends DocumentObject {
	private static final long serialVersionUID = -5872522368951947519L;
	private ArrayList mTransactions = null;
	private ArrayList mVerifiedPurchases = null;
	
	public IAPTransactionsModel() {
		super(MaleforceModel.IAP_TRANSACTIONS_MODEL);
		mTransactions = new ArrayList();
		mVerifiedPurchases = new ArrayList();
	}
	
	public void addTransaction(IAPTransactionModel model) {
		mTransactions.add(model);
	}
	
	/**
	 * Returns the live list, not a copy; changes made by the caller alter the model.
	 */
	public ArrayList getTransactions() {
		return mTransactions;
	}

	public void addVerifiedPurchase(PurchaseRecord model) {
		mVerifiedPurchases.add(model);
	}
	
	/**
	 * Also the live list, shared with every caller.
	 */
	public ArrayList getVerifiedPurchases() {
		return mVerifiedPurchases;
	}
}
