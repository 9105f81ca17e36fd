/*
 * Holds the theme resource identifier that TipsDialog passes to the Dialog constructor.
 */
package com.sellalin.tips;

public final class StyleIds {
	public static final int tipsDialogTheme = 0x7f060002;
}
