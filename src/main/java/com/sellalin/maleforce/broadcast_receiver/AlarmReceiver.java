package com.sellalin.maleforce.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellalin.maleforce.v2.view.MaleforceView;
import com.sellalin.maleforce.v2.view.NotificationService;

/**
 * Receives NotificationService's repeating alarm and starts the service for the next poll.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MaleforceView.setAppContext(context);
		context.startService(new Intent(context, NotificationService.class));
	}
}
