package com.sellalin.common;

import com.sellalin.maleforce.v2.view.R;

/**
 * Animation resources of the action popup.
 */
public final class Anims {
	public static final int tracksEnter = R.anim.tracks_enter;
}
