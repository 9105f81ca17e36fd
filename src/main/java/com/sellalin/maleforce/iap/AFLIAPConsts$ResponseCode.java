package com.sellalin.maleforce.iap;

/**
 * valueOf(int) maps by ordinal, so the constants must stay in this order.
 */
public enum AFLIAPConsts$ResponseCode {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;

    // Converts from an ordinal value to the ResponseCode
    public static AFLIAPConsts$ResponseCode valueOf(int index) {
        AFLIAPConsts$ResponseCode[] values = AFLIAPConsts$ResponseCode.values();
        if (index < 0 || index >= values.length) {
            // Out-of-range indices, including the -1 of a missing code, map to RESULT_ERROR.
            return RESULT_ERROR;
        }
        return values[index];
    }

}
