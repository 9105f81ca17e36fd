/*
 * Request that AFLBillingService sends to verify a purchase receipt. On a non-zero status it reads
 * the verified purchases and transactions from the shared IAPTransactionsModel, starts a notifier
 * thread for each purchase, and confirms the qualifying notification ids under the same service
 * startId. It then runs the one-shot billing listener. onRequestError does nothing.
 */
package com.sellalin.maleforce.iap;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.IAPTransactionModel;
import com.sellalin.maleforce.model.IAPTransactionsModel;
import com.sellalin.maleforce.model.MaleforceModel;

import java.util.ArrayList;
import java.util.List;

final class PurchaseVerificationRequest extends MaleforceRequest {

	private AFLBillingService service;
	private final int startId;
	
	PurchaseVerificationRequest(final AFLBillingService service, final Context context, final int startId) {
		super(context);
		this.service = service;
		this.startId = startId;
	}

	@Override
	protected final void onSuccess(final int status) {
		final String TAG = "handleTransactionCompleted(): " + status;
		/**
		 * A non-zero status: notifies the purchase states, confirms the
		 * verified notifications and runs the Callback.
		 */
		if (status != 0) {

			IAPTransactionsModel iapTransactionsModel = MaleforceModel.getModel().getIAPTransactionsModel();
			ArrayList<PurchaseRecord> verifiedPurchases = iapTransactionsModel.getVerifiedPurchases();
			List<IAPTransactionModel> transactions = iapTransactionsModel.getTransactions();

			if (verifiedPurchases != null) {

				// Purchases
				final String TAG2 = "Purchases Size: " + verifiedPurchases.size();
				final ArrayList<String> successIds = new ArrayList<String>();

				PurchaseRecord record = null;
				for (int index = 0; index < verifiedPurchases.size(); index++) {
					record = verifiedPurchases.get(index);
					
					// Purchases and transactions are paired by position, so both lists must be in
					// the same order, and the transaction list must be at least as long as the
					// purchase list.
					IAPTransactionModel transactionModel = transactions.get(index);	
					// The status defaults to 1, so a purchase with a notification id but no
					// transaction status is still confirmed. For example, statuses 1, 0 and null
					// confirm the first and third ids.
					int iapTransactionStatus = 1;
					if (record.notificationId != null) {
					
						if (transactionModel != null && transactionModel.getStatus()!= null) {
							iapTransactionStatus = transactionModel.getStatus().intValue();        			 
						} else {
							iapTransactionStatus = 1;
						}
					
					
						if (iapTransactionStatus == 1) {
							successIds.add(record.notificationId);
						}
					}
					
					AFLIAPConsts.PurchaseState purchaseState = record.purchaseState;
					String orderId = record.orderId;
					long purchaseTime = record.purchaseTime;
					String signature = record.signature;

					// Each purchase is announced on its own new thread, so the notifications have
					// no guaranteed order.
					Thread t = new Thread(new PurchaseStateNotifier2(purchaseState,
					orderId, purchaseTime, signature));
					t.start();

				}

				// Confirmation is skipped when no id qualified, so no empty request is queued.
				if (!successIds.isEmpty()) {
					this.service.confirmNotifications(this.startId,
					successIds.toArray(new String[successIds.size()]));
				}

				// Clearing the listener after it runs makes it fire at most once per
				// setBillingListener. A null purchase list leaves it set.
				if (AFLBillingService.billingListener != null) {
					AFLBillingService.billingListener.execute();
					
					/**
					 * Once the Callback has been processed, sets the listener to null.
					 */
					AFLBillingService.billingListener = null;
					
				}
			}
		/**
		 * A status of 0: only executes the Callback if not null
		 */
		} else {
			
			// A zero status skips all purchase handling but still runs and clears the listener.
			if (AFLBillingService.billingListener != null) {
				AFLBillingService.billingListener.execute();
				
				/**
				 * Once the Callback has been processed, sets the listener to null.
				 */
				AFLBillingService.billingListener = null;
			}
		}
	}

	@Override
	protected final void onRequestError(final Exception error) {
	}

}
