/*
 * Reports an outcome as a result string, or as an error text with its exception.
 */
package com.sellalin.maleforce.controller;

public interface ResultListener {
	void onResult(String result);
	void onError(String error, Exception exception);
}
