/*
 * Stand-in for the market's in-app billing service (com.market.billing.aidl, not served). It answers as the store
 * does for a user who does not pay: billing is supported, a purchase gets a request id and a checkout intent, and the
 * checkout ends with RESULT_USER_CANCELED (1) sent back as a RESPONSE_CODE broadcast. No purchase completes; only
 * a test's own call to reportPurchase sends a purchase state change. The app server's stand-in asks issued() whether
 * a receipt came from the store, as a merchant's server checks the store's signature.
 */
package com.market.billing.aidl;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public final class MarketBillingServiceStub implements MarketBillingService {
	private static final MarketBillingServiceStub store = new MarketBillingServiceStub();
	private static final java.util.Set<String> receipts = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
	private long nextRequestId = 1;

	public static MarketBillingService asInterface(IBinder binder) {
		return store;
	}

	public synchronized Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		if ("CHECK_BILLING_SUPPORTED".equals(method)) {
			response.putInt("RESPONSE_CODE", 0);
		} else if ("REQUEST_PURCHASE".equals(method) || "GET_PURCHASE_INFORMATION".equals(method)
				|| "CONFIRM_NOTIFICATIONS".equals(method) || "RESTORE_TRANSACTIONS".equals(method)) {
			long requestId = nextRequestId++;
			response.putInt("RESPONSE_CODE", 0);
			response.putLong("REQUEST_ID", requestId);
			if ("REQUEST_PURCHASE".equals(method)) {
				Intent checkout = new Intent("com.android.vending.billing.RESPONSE_CODE")
						.setPackage(request.getString("PACKAGE_NAME"))
						.putExtra("request_id", requestId).putExtra("response_code", 1);
				response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(ActivityThread.currentApplication(),
						(int) requestId, checkout, PendingIntent.FLAG_IMMUTABLE));
			}
		} else {
			// RESULT_DEVELOPER_ERROR
			response.putInt("RESPONSE_CODE", 5);
		}
		return response;
	}

	/** For tests only: the store reports a purchase of sku by this user, as the market's broadcast does. */
	public static void reportPurchase(Context context, String sku) {
		String signedData = "{\"nonce\":0,\"orders\":[{\"packageName\":\"" + context.getPackageName() + "\",\"productId\":\""
				+ sku + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0}]}";
		receipts.add(signedData);
		context.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").setPackage(context.getPackageName())
				.putExtra("inapp_signed_data", signedData).putExtra("inapp_signature", ""));
	}

	/** Whether the store sent this signed data in a purchase state change. */
	public static boolean issued(String signedData) {
		return receipts.contains(signedData);
	}
}
