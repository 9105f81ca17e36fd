/*
 * Runnable that delivers one purchase-state change to the BillingBridge listener. The state,
 * notify id, timestamp and signature are captured when the object is built and passed on
 * unchanged.
 */
package com.sellalin.maleforce.iap;

final class PurchaseStateNotifier2 implements Runnable {
  private final AFLIAPConsts.PurchaseState purchaseState;
  private final String notifyId;
  private final long timestamp;
  private final String signature;

  PurchaseStateNotifier2(AFLIAPConsts.PurchaseState purchaseState, String notifyId, long timestamp,
      String signature) {
    this.purchaseState = purchaseState;
    this.notifyId = notifyId;
    this.timestamp = timestamp;
    this.signature = signature;
  }

  @Override
  public final void run() {
    // Locks on BillingBridge.class so the null check and the call both see the same listener. If
    // no listener is set, the event is dropped.
    synchronized (BillingBridge.class) {
      if (BillingBridge.listener != null) {
        BillingBridge.listener.postPurchaseState(purchaseState, notifyId, timestamp, signature);
      }
    }
  }
}
