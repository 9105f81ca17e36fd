/*
 * Dialog button handler that dismisses the dialog, finishes the splash screen and then asks the
 * system to view the stored URL.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogListener implements DialogInterface.OnClickListener {
	
	private SplashUnblockRunnable activity;
	private final String url;
	
	OpenUrlDialogListener(SplashUnblockRunnable splashUnblockRunnable, String urlToOpen) {
		
		activity = splashUnblockRunnable;
		url = urlToOpen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		activity.splashView.finish();

		// A failure to parse the URL or start a viewer is only printed, and the splash screen has
		// already been finished by then.
		try {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.splashView.startActivity(intent);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
}
