/*
 * Reacts to a broadcast by keeping push delivery in place for a logged-in user. It loads the saved
 * login and acts only when the user is logged in and has a user model. Where C2DM is supported, it
 * requests a push registration if no device token is stored. Otherwise, if the polling
 * notification service reports running but its saved timestamp has gone stale, it starts that
 * service again.
 */
package com.sellalin.maleforce.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.utils.PreferenceHelper;
import com.sellalin.maleforce.v2.view.MaleforceView;
import com.sellalin.maleforce.v2.view.NotificationService;

public class ExternalApplicationsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		LoginModel l = com.sellalin.maleforce.v2.view.BaseView.loadLoginModel(context);
		if(l != null && l.isLoggedIn() && l.getUserModel() != null){

			if (com.sellalin.maleforce.v2.view.BaseView.supportsC2dm()) {

				search_for_device_token(context);

			} else {

				search_for_notification_service(context);
			}
		}
	}

	private void search_for_device_token(Context context){

		String deviceToken = PreferenceHelper.getDeviceToken(context);
		// An empty token counts the same as a missing one, so a stored string of length 0 also
		// triggers registration.
		if(deviceToken == null || deviceToken.length() <= 0){

			MaleforceView.setAppContext(context);
			RequestManager.getInstance();
			PreferenceHelper.register(context,
					RequestManager.getSenderId(context));
		}
	}

	private void search_for_notification_service(Context context){

		if(NotificationService.isServiceRunning(context)){

			long serviceStoppedTimestamp = NotificationService.getServiceTimestamp(context);
			// Worked example: with checkIntervalMillis 60000 and intervalMinutes 5 the limit is
			// 60000 * 7 = 420000 ms, so a timestamp 8 minutes old starts the service.
			long serviceDeltaTime = System.currentTimeMillis() - serviceStoppedTimestamp;

			// restart the service once its last timestamp is older than the allowed interval
			if(serviceDeltaTime > NotificationService.checkIntervalMillis * (NotificationService.intervalMinutes + 2)){

				MaleforceView.setAppContext(context);
				Intent startServiceIntent = new Intent(context, NotificationService.class);
				context.startService(startServiceIntent);
			}
		}
	}
}
