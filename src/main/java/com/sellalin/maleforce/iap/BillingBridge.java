package com.sellalin.maleforce.iap;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * Static relay from the billing code to the one current BillingResponder.
 */
public class BillingBridge {
	/**
	 * The responder that receives the billing callbacks.
	 */
	static BillingResponder listener;
	
	/**
	 * Sets the listener.
	 *
	 * @param listener the listener or null
	 */
	public static synchronized void setListener(final BillingResponder listener) {
		// Only setting and clearing are synchronized; the relay methods read the field without a
		// lock.
		BillingBridge.listener = listener;
	}
	
	/**
	 * Method to notify the billing support
	 *
	 * @param bool the billing support
	 */
	public static void notifyBillingSupported(final boolean bool) {
		// Each relay method does nothing while no listener is set.
		if (BillingBridge.listener != null) {
			listener.onBillingSupported(bool);
		}
		
		return;
	}
	
	/**
	 * Clears the listener.
	 */
	public static synchronized void clearListener() {
		listener = null;
	}

	/**
	 * Starts the pending intent through the listener, if one is set.
	 *
	 * @param pendingIntent the pending intent
	 * @param intent the intent corresponding to the pending intent
	 */
	public static void startPendingIntent(final PendingIntent pendingIntent,
			final Intent intent) {
		if (listener != null) {
			// The responder falls back to sending the pending intent if startIntentSender is
			// unavailable.
			listener.startPendingIntent(pendingIntent, intent);
		}    		
	}
	
	/**
	 * Mailbox for passing response code
	 *
	 * @param request the object containing information of the request
	 * @param code the response code for a request
	 */
	public static void notifyResponseCode(final PurchaseRequest request,
			final AFLIAPConsts.ResponseCode code) {
		if (listener != null) {
			listener.onResponseCode(request, code);
		}    		
	}
}
