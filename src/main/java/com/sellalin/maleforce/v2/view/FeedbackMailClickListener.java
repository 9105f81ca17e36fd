/*
 * Starts a plain-text email to the feedback address held in resources. The subject is the app name
 * and the version string joined by a space, and the email is offered through a chooser whose title
 * also comes from resources.
 */
package com.sellalin.maleforce.v2.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class FeedbackMailClickListener
		implements View.OnClickListener
{
	private RegistrationView view;

	FeedbackMailClickListener(RegistrationView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		String address = view.getResources().getString(R.string.feedback_email_address);
		String appName = view.getResources().getString(R.string.maleforce_mobile_app);
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		String chooserTitle = view.getResources().getString(R.string.send_mail);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName+" "+view.getResources().getString(R.string.version));
		// If no activity can take the chooser, the ActivityNotFoundException is caught and its
		// stack trace printed, so the click ends with nothing shown to the user.
		try
		{
			view.startActivity(Intent.createChooser(emailIntent, chooserTitle));
		}
		catch (ActivityNotFoundException ex)
		{
			ex.printStackTrace();
		}
	}
}
