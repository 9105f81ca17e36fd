/*
 * Broadcast receiver whose onReceive callback accepts any delivered intent and returns without
 * doing anything.
 */
package com.sellalin.maleforce.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
