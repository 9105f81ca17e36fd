/*
 * Constant aliases for the R.id values of the tips dialog layout, taken from the app's R class in
 * another package.
 */
package com.sellalin.tips;

import com.sellalin.maleforce.v2.view.R;

/**
 * View ids of the tips dialog layout.
 */
public final class ViewIds {
	public static final int root = R.id.tips_root;
	public static final int title = R.id.tips_title;
	public static final int message = R.id.tips_message;
	public static final int checkBox = R.id.tips_check_box;
	public static final int okButton = R.id.tips_ok_button;
}
