/*
 * Builds an IAPTransactionModel for each transaction element from its orderId, status and message
 * attributes. On end, it keeps the model only if the order child produced a verified purchase.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.IAPTransactionModel;

final class TransactionHandler2 extends ElementHandler {
	
	private TransactionsController parent;
	

	TransactionHandler2(TransactionsController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		parent.transactionModel = new IAPTransactionModel();

		String ss = "orderID: " + this.getAttribute("orderId") + ", Status: " + this.getIntAttribute("status") + ", Message: " + this.getAttribute("message");
    	
		parent.transactionModel.setTransactionID(this.getAttribute("orderId"));
		parent.transactionModel.setStatus(this.getIntAttribute("status"));
		parent.transactionModel.setMessage(this.getAttribute("message"));
	}

	@Override
	public final void onElementEnd() {
		// The purchase and the transaction are added together or not at all, and verifiedPurchase
		// is cleared so that one transaction's record cannot be reused by the next.
		if (parent.verifiedPurchase != null) {
			parent.transactionsModel.addVerifiedPurchase(parent.verifiedPurchase);
			parent.transactionsModel.addTransaction(parent.transactionModel);
		}
		parent.verifiedPurchase = null;
	}

}
