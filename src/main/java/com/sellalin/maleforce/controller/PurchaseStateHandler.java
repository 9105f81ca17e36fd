/*
 * Turns the attributes of an order element into a PurchaseRecord and leaves it in
 * TransactionsController's verifiedPurchase field, where TransactionHandler2 picks it up when the
 * enclosing transaction ends.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.iap.AFLIAPConsts.PurchaseState;
import com.sellalin.maleforce.iap.PurchaseRecord;

final class PurchaseStateHandler extends ElementHandler {
	
	private TransactionsController parent;
	

	PurchaseStateHandler(TransactionsController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
    	// The state is read as an Integer and unboxed, so a null from getIntAttribute would throw
    	// NullPointerException on intValue; the int is mapped to the enum by
    	// PurchaseState.valueOf.
    	PurchaseState purchaseState = PurchaseState.valueOf(this.getIntAttribute("purchaseState").intValue());
		String productId = this.getAttribute("productId");
    	Long purchaseTime = this.getLongAttribute("purchaseTime");
    	String orderId = this.getAttribute("orderId");
    	String notificationId = this.getAttribute("notificationId");
    	String ss = "purchaseState: " + purchaseState + ", productId: " + productId + ", purchaseTime: " + purchaseTime + ", orderId: " + orderId + ", notificationId: " + notificationId;
    	
    	parent.verifiedPurchase = new PurchaseRecord(purchaseState, notificationId, productId, orderId, purchaseTime);

		
	}

}
