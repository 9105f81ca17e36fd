package com.sellalin.common;

import com.sellalin.maleforce.v2.view.R;

/**
 * Layouts of the action popup and of one of its items.
 */
public final class Layouts {
	public static final int actionPopup = R.layout.action_popup;
	public static final int actionItem = R.layout.action_item;
}
