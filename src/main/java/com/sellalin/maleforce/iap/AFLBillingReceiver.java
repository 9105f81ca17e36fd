/*
 * Receives the three Market billing broadcasts and forwards each one to AFLBillingService as an
 * intent, copying only the extras that the service reads in onStart. Any other action is dropped.
 */
package com.sellalin.maleforce.iap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AFLBillingReceiver extends BroadcastReceiver {
	/**
	 * This is the entry point for the asynchronous Billing messages sent from
	 * Market:
	 *   1. Purchase state changed
	 *   2. In-app notification
	 *   3. Response code
	 *
	 * Each message is forwarded to the {@link AFLBillingService}
	 * to process it.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			String TAG = "SignedData:\n" + signedData;
			String TAGSIGNATURE = "Signature:\n" + signature;
			
			Intent intent2 = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED");
			// setClass makes the intent explicit, so it goes to AFLBillingService alone.
			intent2.setClass(context, AFLBillingService.class);
			intent2.putExtra("inapp_signed_data", signedData);
            intent2.putExtra("inapp_signature", signature);
			context.startService(intent2);
			
		} else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
			String notifyId = intent.getStringExtra("notification_id");
			String TAG = "Notification ID: " + notifyId;
			
			// The notification broadcast is renamed to the service's own GET_PURCHASE_INFORMATION
			// action, which makes the service queue a PurchaseInfoRequest for that single
			// notification id.
			Intent intent2 = new Intent(".GET_PURCHASE_INFORMATION");
			intent2.setClass(context, AFLBillingService.class);
			intent2.putExtra("notification_id", notifyId);
			context.startService(intent2);
					
		} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			// A missing request_id becomes -1.
			long requestId = intent.getLongExtra("request_id", -1L);
			// A missing response_code defaults to the ordinal of RESULT_ERROR, so when the service
			// maps the number back with ResponseCode.valueOf, absent data is treated as an error.
			int responseCodeIndex = intent.getIntExtra("response_code", AFLIAPConsts.ResponseCode.RESULT_ERROR.ordinal());
			
			Intent intent2 = new Intent("com.android.vending.billing.RESPONSE_CODE");
			intent2.setClass(context, AFLBillingService.class);
			intent2.putExtra("request_id", requestId);
			intent2.putExtra("response_code", responseCodeIndex);
			context.startService(intent2);
	
		} else {
			String TAG = "Unexpected Intent Action: " + action;
		}
	}
}
