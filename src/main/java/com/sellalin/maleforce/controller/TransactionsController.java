/*
 * Parses a transactions response into the shared IAPTransactionsModel: each transaction element
 * gets a TransactionHandler2, and its order child gets a PurchaseStateHandler.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.iap.PurchaseRecord;
import com.sellalin.maleforce.model.IAPTransactionModel;
import com.sellalin.maleforce.model.IAPTransactionsModel;
import com.sellalin.maleforce.model.MaleforceModel;

public final class TransactionsController extends ElementHandler {
	
	IAPTransactionsModel transactionsModel = null;
	/**
	 * These two fields hold per-transaction state shared by those handlers: the transaction being
	 * built and the purchase record from its order child.
	 */
	IAPTransactionModel transactionModel = null;
	PurchaseRecord verifiedPurchase = null;

	public TransactionsController() {
		super("transactions");
		transactionsModel = MaleforceModel.getModel().getIAPTransactionsModel();
		
		ElementHandler transactionHandler = new TransactionHandler2(this, "transaction");
		transactionHandler.addChild(new PurchaseStateHandler(this, "order"));

		this.addChild(transactionHandler);
	}

}
