package com.sellalin.common;

import com.sellalin.maleforce.v2.view.R;

/**
 * View ids of the action popup and its items.
 */
public final class Ids {
	public static final int arrowUp = R.id.arrow_up;
	public static final int arrowDown = R.id.arrow_down;
	public static final int tracks = R.id.tracks;
	public static final int icon = R.id.icon;
	public static final int title = R.id.title;
}
