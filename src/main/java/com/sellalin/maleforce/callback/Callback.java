/*
 * Single-method callback interface for passing an action that takes no arguments and returns
 * nothing.
 */
package com.sellalin.maleforce.callback;

public interface Callback {

	public void execute();

}
