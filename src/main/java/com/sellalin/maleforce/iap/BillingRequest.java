/*
 * Wraps one call to the market billing service. A subclass builds and sends the request bundle in
 * sendRequest, and this class decides whether to run it now or park it. When no connection is
 * held, queue asks AFLBillingService to bind and adds the request to its shared pendingRequests
 * list. A request that gets a non-negative id is stored in the shared requestsById map so a later
 * response can be matched to it. A RemoteException clears the shared marketService reference.
 */
package com.sellalin.maleforce.iap;

import android.os.Bundle;
import android.os.RemoteException;

public abstract class BillingRequest {
  private AFLBillingService service;
  private final int code;
  private long requestId;

  public BillingRequest(AFLBillingService service, int code) {
    this.service = service;
    this.code = code;
  }

  public final int getCode() {
    return code;
  }

  protected abstract long sendRequest() throws RemoteException;

  /**
   * Tries execute first and only binds and queues when that fails. Returns false only when binding
   * also fails.
   */
  public final boolean queue() {
    if (!this.execute()) {
      if (this.service.bindMarketService()) {
        AFLBillingService.pendingRequests.add(this);
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  public final boolean execute() {
    getClass().getSimpleName();
    // With no connection, sendRequest is never called and false is returned, which makes queue
    // take the binding path.
    if (AFLBillingService.marketService != null) {
      try {
        this.requestId = sendRequest();
        String msg = "BillingReqID: " + this.requestId;
        // Negative ids are not stored, so no later response can be routed back to this request.
        if (this.requestId >= 0L) {
          AFLBillingService.requestsById.put(this.requestId, this);
        }
        return true;
      } catch (RemoteException e) {
        onRemoteException(e);
      }
    }
    return false;
  }

  protected void onRemoteException(RemoteException e) {
    // After this, every execute call returns false until marketService is set again, so queue goes
    // back to binding.
    AFLBillingService.marketService = null;
  }

  protected void onResponseCode(AFLIAPConsts.ResponseCode responseCode) {
  }

  /**
   * Every request carries the method name, API version 1 and the calling package name. Subclasses
   * add their own keys on top.
   */
  protected final Bundle createRequestBundle(String method) {
    Bundle request = new Bundle();
    request.putString("BILLING_REQUEST", method);
    request.putInt("API_VERSION", 1);
    request.putString("PACKAGE_NAME", service.getPackageName());
    String msg = "getReqBundle() PACKAGE_NAME," + service.getPackageName();
    return request;
  }

  protected static void logResponse(String action, Bundle response) {
    String responseCode = AFLIAPConsts.ResponseCode.valueOf(response.getInt("RESPONSE_CODE")).toString();
    StringBuilder log = new StringBuilder(String.valueOf(action)).append(" received ").append(responseCode);
    log.toString();
  }
}
