package com.sellalin.maleforce.iap;

/**
 * Billing related constants.
 */
public final class AFLIAPConsts {

	/**
	 * Has the same value as the -1 used for a missing request_id.
	 */
	public static long defaultRequestId = -1;
}
