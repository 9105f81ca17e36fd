package com.sellalin.common;

import com.sellalin.maleforce.v2.view.R;

/**
 * Window animation styles of the action popup, shown above or below its anchor.
 */
public final class Styles {
	public static final int aboveLeft = R.style.Animations_PopUpMenu_Left;
	public static final int belowLeft = R.style.Animations_PopDownMenu_Left;
	public static final int aboveRight = R.style.Animations_PopUpMenu_Right;
	public static final int belowRight = R.style.Animations_PopDownMenu_Right;
	public static final int aboveCenter = R.style.Animations_PopUpMenu_Center;
	public static final int belowCenter = R.style.Animations_PopDownMenu_Center;
}
