/*
 * Receives integer result codes from the background Twitter operations.
 */
package com.sellalin.common.twitter;

public abstract interface TwitterCallback {

	public abstract void onSuccess(int r);

	public abstract void onFailure(int r);
}
