/* Stand-in for the market's in-app billing service interface (package com.market.billing.aidl, an AIDL that no registry serves). */
package com.market.billing.aidl;

import android.os.Bundle;
import android.os.RemoteException;

public interface MarketBillingService {
	Bundle sendBillingRequest(Bundle request) throws RemoteException;
}
