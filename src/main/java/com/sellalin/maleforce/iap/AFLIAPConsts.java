/*
 * Groups the billing constants: two enums whose int lookups map a stored ordinal back to its
 * constant.
 */
package com.sellalin.maleforce.iap;

/**
 * Billing related constants.
 */
public final class AFLIAPConsts {

	public static long defaultRequestId = -1;

	public static enum PurchaseState {
	    PURCHASED,
	    CANCELED,
	    REFUNDED;
	    // Converts from an ordinal value to the PurchaseState
	    public static PurchaseState valueOf(int index) {
	        PurchaseState[] values = PurchaseState.values();
	        // Out-of-range indexes fall back to CANCELED; for example, 3 and -1 both give
	        // CANCELED, while 2 gives REFUNDED.
	        if (index < 0 || index >= values.length) {
	            return CANCELED;
	        }
	        return values[index];
	    }
	}

	public static enum ResponseCode {
	    RESULT_OK,
	    RESULT_USER_CANCELED,
	    RESULT_SERVICE_UNAVAILABLE,
	    RESULT_BILLING_UNAVAILABLE,
	    RESULT_ITEM_UNAVAILABLE,
	    RESULT_DEVELOPER_ERROR,
	    RESULT_ERROR;

	    // Converts from an ordinal value to the ResponseCode
	    public static ResponseCode valueOf(int index) {
	        ResponseCode[] values = ResponseCode.values();
	        // Any index outside 0 to 6 gives RESULT_ERROR, the same constant AFLBillingReceiver
	        // uses as the default for a missing code.
	        if (index < 0 || index >= values.length) {
	            return RESULT_ERROR;
	        }
	        return values[index];
	    }

	}
}
