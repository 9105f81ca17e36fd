/*
 * Receives billing callbacks for the upgrade membership screen. An unsupported billing check shows
 * a long toast through the activity context. An OK purchase response records a tracking event and
 * then posts UpgradeWaitingRunnable to the view's UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.sellalin.maleforce.iap.AFLIAPConsts.PurchaseState;
import com.sellalin.maleforce.iap.AFLIAPConsts.ResponseCode;
import com.sellalin.maleforce.iap.BillingResponder;
import com.sellalin.maleforce.iap.PurchaseRequest;

/**
 * Billing receiver for upgrade membership purchase actions
 */
final class MembershipIapObserver extends BillingResponder {
	private Context context;
	private UpgradeMembershipView view;
	
	public MembershipIapObserver(UpgradeMembershipView view, Activity activity, Handler handler) {
		super(activity, handler);
		this.view = view;
		// The activity doubles as the Context used for toasts.
		this.context = activity;
	}

	@Override
	public final void onBillingSupported(boolean supported) {
		String logMessage = "onIAPSupported(): " + supported;
		
		if (!supported) {
			Toast.makeText(context, "IAP Is Not Supported!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onPurchaseStateChanged(PurchaseState purchaseState, String itemId, String orderId) {
		String logMessage = "onUserPurchaseStateChanged() ItemID: " + itemId + ", Purchase State: " + purchaseState;
		
		if (orderId == null) {
			String alert = "ItemID: " + itemId + ", Purchase State" + purchaseState.toString();
		} else {
			String alert = "ItemID: , Purchase State: " + purchaseState.toString() + ", Developer Payload: " + orderId;
		}
	}

	@Override
	public final void onResponseCode(PurchaseRequest purchaseRequest, ResponseCode responseCode) {
		String alert = "ProductID: " + purchaseRequest.sku + ", Response Code: " + responseCode;
		
		// Only RESULT_OK changes state; user cancellation and other codes leave the view
		// untouched.
		if (responseCode == ResponseCode.RESULT_OK) {
			// The event label is the description upper-cased, so gold becomes GOLD; with no
			// description the event is skipped, but the UI update still runs.
			if (view.description != null) {
				MaleforceView.trackEvent("Purchase", view.description.toUpperCase(), "TRANSACTION_SUCCESSFUL");
			}
			
			view.runOnUiThread(new UpgradeWaitingRunnable(view));
		} else if (responseCode != ResponseCode.RESULT_USER_CANCELED) {
			String error = "Purchase Failed: " + responseCode;
		}
	}
}
