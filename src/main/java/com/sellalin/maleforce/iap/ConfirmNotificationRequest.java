/*
 * Sends a CONFIRM_NOTIFICATIONS billing request that carries the notification ids, and returns the
 * request id from the market's response bundle.
 */
package com.sellalin.maleforce.iap;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Tells the market that the given notifications were received.
 */
public final class ConfirmNotificationRequest extends BillingRequest {
  private final String[] notifyIds;

  public ConfirmNotificationRequest(AFLBillingService service, int startId, String[] notifyIds) {
    super(service, startId);
    this.notifyIds = notifyIds;
  }

  @Override
  protected final long sendRequest() throws RemoteException {
    Bundle request = createRequestBundle("CONFIRM_NOTIFICATIONS");
    request.putStringArray("NOTIFY_IDS", notifyIds);
    Bundle response = AFLBillingService.marketService.sendBillingRequest(request);
    logResponse("confirmNotifications", response);
    // A response without REQUEST_ID falls back to AFLIAPConsts.defaultRequestId.
    return response.getLong("REQUEST_ID", AFLIAPConsts.defaultRequestId);
  }
}
