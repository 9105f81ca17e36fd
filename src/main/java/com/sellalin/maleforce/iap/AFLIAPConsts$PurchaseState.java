package com.sellalin.maleforce.iap;

/**
 * valueOf(int) maps by ordinal, so the constants must stay in this order.
 */
public enum AFLIAPConsts$PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED;
    // Converts from an ordinal value to the PurchaseState
    public static AFLIAPConsts$PurchaseState valueOf(int index) {
        AFLIAPConsts$PurchaseState[] values = AFLIAPConsts$PurchaseState.values();
        if (index < 0 || index >= values.length) {
            // Out-of-range indices map to CANCELED.
            return CANCELED;
        }
        return values[index];
    }
}
