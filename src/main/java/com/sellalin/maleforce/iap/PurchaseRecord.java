package com.sellalin.maleforce.iap;

/**
 * One purchase the server verified: the order element of a transaction.
 */
public final class PurchaseRecord {
  public final AFLIAPConsts.PurchaseState purchaseState;
  public final String notificationId;
  public final String productId;
  public final String orderId;
  public final long purchaseTime;
  public String signature;

  public PurchaseRecord(AFLIAPConsts.PurchaseState purchaseState, String notificationId, String productId,
      String orderId, Long purchaseTime) {
    this.purchaseState = purchaseState;
    this.notificationId = notificationId;
    this.productId = productId;
    this.orderId = orderId;
    // A missing purchaseTime attribute arrives as null.
    this.purchaseTime = purchaseTime == null ? 0L : purchaseTime.longValue();
  }
}
