/*
 * Holds one public integer constant fixed at compile time.
 */
package com.sellalin.common;

public final class CommonIds {
	public static final int commonId = 0x7f04000c;
}
