/*
 * Starts a purchase of one SKU. It sends a REQUEST_PURCHASE bundle, hands any returned purchase
 * intent to BillingBridge to launch, and returns the service's request id. The base class then
 * uses that id to match the later response. Response codes for the request are passed on to
 * BillingBridge together with this request.
 */
package com.sellalin.maleforce.iap;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

public final class PurchaseRequest extends BillingRequest {
  public final String sku;
  private AFLBillingService service;
  private String developerPayload;

  public PurchaseRequest(AFLBillingService context, String sku) {
    super(context, -1);
    this.service = context;
    this.sku = sku;
    // The payload starts as null. The DEVELOPER_PAYLOAD key is added only when the payload is
    // non-null.
    this.developerPayload = null;
  }

  @Override
  protected final long sendRequest() throws RemoteException {
    Bundle request = createRequestBundle("REQUEST_PURCHASE");
    String msg = "AFLReqPurchase performAction() SKU: " + this.sku;
    request.putString("ITEM_ID", this.sku);
    if (developerPayload != null) {
      request.putString("DEVELOPER_PAYLOAD", developerPayload);
    }
    Bundle response = AFLBillingService.marketService.sendBillingRequest(request);
    PendingIntent pendingIntent = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
    // Without an intent no purchase screen is started, and the default id is returned in place of
    // a service id.
    if (pendingIntent == null) {
      return AFLIAPConsts.defaultRequestId;
    } else {
      Intent intent = new Intent();
      BillingBridge.startPendingIntent(pendingIntent, intent);
      // Falls back to the default id when the response has no REQUEST_ID.
      return response.getLong("REQUEST_ID", AFLIAPConsts.defaultRequestId);
    }
  }

  @Override
  protected final void onResponseCode(AFLIAPConsts.ResponseCode responseCode) {
    BillingBridge.notifyResponseCode(this, responseCode);
  }
}
