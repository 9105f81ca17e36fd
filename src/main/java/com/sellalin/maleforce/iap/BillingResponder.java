package com.sellalin.maleforce.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.lang.reflect.Method;

public abstract class BillingResponder {

	/**
	 * Matches the parameters of Activity.startIntentSender(IntentSender, Intent, int, int, int).
	 */
	private static final Class[] startIntentSenderTypes = new Class[] {
	    IntentSender.class,
	    Intent.class,
	    int.class,
	    int.class,
	    int.class
	};

	/**
	 * One array is reused by every call, so calls must not overlap.
	 */
	private Object[] invokeArgs = new Object[5];

	private final Activity activity;

	/**
	 * The handler that {@link #onPurchaseStateChanged(AFLIAPConsts.PurchaseState, String, String)}
	 * calls are posted to.
	 */
	private final Handler handler;

	/**
	 * Activity.startIntentSender looked up by reflection; null when unavailable.
	 */
	private Method startIntentSenderMethod;

	public BillingResponder(final Activity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
		try {
			// If the activity has no such method, or lookup is denied, pending intents are sent
			// directly instead.
			this.startIntentSenderMethod = activity.getClass().getMethod("startIntentSender", startIntentSenderTypes);
		} catch (SecurityException | NoSuchMethodException e) {
			this.startIntentSenderMethod = null;
		}		
	}

	/**
	 * Starts the specified pending intent, through startIntentSender
	 * when available and by sending the pending intent otherwise.
	 * Failures are ignored.
	 *
	 * @param pendingIntent the pending intent
	 * @param intent the intent corresponding to the pending intent
	 */
	public final void startPendingIntent(final PendingIntent pendingIntent,
			final Intent intent) {
		if (this.startIntentSenderMethod != null) {
			try {
				this.invokeArgs[0] = pendingIntent.getIntentSender();
				this.invokeArgs[1] = intent;
				// All flag arguments are 0.
				this.invokeArgs[2] = Integer.valueOf(0);
				this.invokeArgs[3] = Integer.valueOf(0);
				this.invokeArgs[4] = Integer.valueOf(0);
				// Any failure from the reflective call is ignored.
				this.startIntentSenderMethod.invoke(this.activity, this.invokeArgs);
			} catch (Exception e) {
			}

		} else {
			try {
				// Fallback used when startIntentSender could not be looked up.
				pendingIntent.send(this.activity, 0, intent);
			} catch (final PendingIntent.CanceledException e) {
				// This happens if the pending intent was canceled
			}
		}

	}

	public final void postPurchaseState(final AFLIAPConsts.PurchaseState purchaseState,
			final String orderId, final long requestId, final String signature) {
		// Posting to the handler makes onPurchaseStateChanged run on the handler's thread, not the
		// caller's.
		this.handler.post(new PurchaseStateNotifier(this, purchaseState,
				orderId, requestId, signature));

	}

	/**
	 * Invoked when the state of a purchase changes.
	 *
	 * @param purchaseState one of {@link AFLIAPConsts.PurchaseState#PURCHASED},
	 *     {@link AFLIAPConsts.PurchaseState#CANCELED} or {@link AFLIAPConsts.PurchaseState#REFUNDED}.
	 * @param orderId a string identifier of the order for this purchase.
	 * @param signature the signature of the purchase.
	 */
	public abstract void onPurchaseStateChanged(AFLIAPConsts.PurchaseState purchaseState,
			String orderId, String signature);

	/**
	 * Invoked when the response for a request is received.
	 *
	 * @param request the object containing information of the request
	 * @param responseCode the response code for a request
	 */
	public abstract void onResponseCode(PurchaseRequest request, AFLIAPConsts.ResponseCode responseCode);


	/**
	 * Invoked with whether in-app billing is supported.
	 *
	 * @param supported true if in-app billing is supported
	 */
	public abstract void onBillingSupported(boolean supported);

}
