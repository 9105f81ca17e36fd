/*
 * Holds the layout resource identifier that TipsDialog sets as its content.
 */
package com.sellalin.tips;

public final class LayoutIds {
	public static final int tipsLayout = 0x7f03004f;
}
