/*
 * Asks the market service whether billing is supported and passes the answer to BillingBridge as a
 * boolean. It then returns the default request id instead of one taken from the response.
 */
package com.sellalin.maleforce.iap;

import android.os.Bundle;
import android.os.RemoteException;

public final class CheckSupportRequest extends BillingRequest {
  private AFLBillingService service2;

  public CheckSupportRequest(AFLBillingService context) {
    super(context, -1);
    this.service2 = context;
  }

  @Override
  protected final long sendRequest() throws RemoteException {
    Bundle request = createRequestBundle("CHECK_BILLING_SUPPORTED");
    Bundle response = AFLBillingService.marketService.sendBillingRequest(request);
    int responseCode = response.getInt("RESPONSE_CODE");
    String msg = "CheckIAPSupported responseCode: " + AFLIAPConsts.ResponseCode.valueOf(responseCode);
    // Support is reported only when the numeric code equals the ordinal of RESULT_OK. This depends
    // on the enum order matching the service's codes.
    BillingBridge.notifyBillingSupported(responseCode == AFLIAPConsts.ResponseCode.RESULT_OK.ordinal());
    return AFLIAPConsts.defaultRequestId;
  }
}
