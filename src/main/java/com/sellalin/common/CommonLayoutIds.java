/*
 * Holds two public integer constants fixed at compile time.
 */
package com.sellalin.common;

public final class CommonLayoutIds {
	public static final int commonLayoutA = 0x7f030000;
	public static final int commonLayoutB = 0x7f030040;
}
