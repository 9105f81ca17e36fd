/*
 * Sends a GET_PURCHASE_INFORMATION billing request with a newly generated nonce and the
 * notification ids, and returns the request id from the response, or AFLIAPConsts.defaultRequestId
 * when it has none.
 */
package com.sellalin.maleforce.iap;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market for the purchase information of the given notifications.
 */
public final class PurchaseInfoRequest extends BillingRequest {
  private final String[] notifyIds;
  /**
   * Nonce of the latest sendRequest, kept so onRemoteException can release it.
   */
  private long nonce;

  public PurchaseInfoRequest(AFLBillingService service, int startId, String[] notifyIds) {
    super(service, startId);
    this.notifyIds = notifyIds;
  }

  @Override
  protected final long sendRequest() throws RemoteException {
    // Taken on each send before the bundle is built, so every request carries its own nonce.
    nonce = NonceGenerator.generateId();
    Bundle request = createRequestBundle("GET_PURCHASE_INFORMATION");
    request.putLong("NONCE", nonce);
    request.putStringArray("NOTIFY_IDS", notifyIds);
    Bundle response = AFLBillingService.marketService.sendBillingRequest(request);
    logResponse("getPurchaseInformation", response);
    return response.getLong("REQUEST_ID", AFLIAPConsts.defaultRequestId);
  }

  @Override
  protected final void onRemoteException(RemoteException e) {
    super.onRemoteException(e);
    // Hands the nonce back to NonceGenerator after the base class's handling has run.
    NonceGenerator.releaseId(nonce);
  }
}
