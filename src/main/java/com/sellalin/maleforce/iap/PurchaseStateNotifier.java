package com.sellalin.maleforce.iap;

/**
 * Delivers a purchase state change to a {@link BillingResponder}.
 */
final class PurchaseStateNotifier implements Runnable {
	/**
	 * Runs on the handler it is posted to and calls the listener there.
	 */
	private BillingResponder listener;
	private final AFLIAPConsts.PurchaseState purchaseState;
	private final String orderId;
	@SuppressWarnings("unused")
	private final int responseCode;
	private final long requestId;
	private final String signature;

	/**
	 * Constructs a new runnable to inform the listener of the
	 * purchase state.
	 *
	 * @param purchaseState one of {@link AFLIAPConsts.PurchaseState} constants.
	 * @param orderId the order identifier of the purchase.
	 * @param requestId the identity of the message.
	 */
	PurchaseStateNotifier(final BillingResponder listener,
			final AFLIAPConsts.PurchaseState purchaseState, final String orderId,
			final long requestId, final String signature) {
		this.listener = listener;
		this.purchaseState = purchaseState;
		this.orderId = orderId;
		// responseCode is always -1 here and is never read.
		this.responseCode = -1;
		this.requestId = requestId;
		this.signature = signature;
	}

	@Override
	public final void run() {
		// requestId is stored but not passed on; the listener gets only state, order id and
		// signature.
		listener.onPurchaseStateChanged(purchaseState, orderId, signature);
	}

}
