/*
 * Holds the shared account state (account type, expiry date and a list of transactions) in a
 * single lazily created instance that resetModel discards. The constructor creates the list, so
 * addTransaction works on a fresh instance.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserAccountModel extends DocumentObject {

	private static final long serialVersionUID = -2511563893819764587L;
	
	private static UserAccountModel instance = null;
	
	/**
	 * Starts at 0; only 2 makes isPremium true, and isPremium handles null.
	 */
	private Integer mAccountType = 0;
	private Date mAccountExpireDate = null;
	private List mTransactions = null;
	
	private UserAccountModel() {
		
		super("user_account_model");
		
		mTransactions = new ArrayList();
	}
	
	public static UserAccountModel getInstance() {
	
		if(instance == null) {
			
			instance = new UserAccountModel();
		}
		
		return instance;
	}
	
	public Integer getAccountType() {

		return mAccountType;
	}
	
	public void setAccountType(Integer accountType) {

		mAccountType = accountType;
	}
	
	public boolean isPremium() {

		return mAccountType != null && mAccountType == 2;
	}
	
	public Date getAccountExpireDate() {
	
		return mAccountExpireDate;
	}
	
	public void setAccountExpireDate(Date accountExpireDate) {
	
		mAccountExpireDate = accountExpireDate;
	}
	
	public List getTransactions() {

		// Returns the live raw list, which holds the TransactionModel objects that addTransaction
		// put in.
		return mTransactions;
	}
	
	public void addTransaction(TransactionModel model) {

		mTransactions.add(model);
	}

	public boolean hasTransactions() {

		return mTransactions != null && mTransactions.size() > 0;
	}

	public TransactionModel getLastTransaction() {

		// Returns the element at index 0, the first one added. On an empty list, ArrayList throws
		// IndexOutOfBoundsException, so check hasTransactions first.
		return (TransactionModel)mTransactions.get(0);
	}
	
	public static void resetModel() {
	
		instance = null;
	}
}
