/*
 * Opens an email composer to report a failed chat-line connection. The body names the main
 * chat-line dial number from the user-selected network model and asks for handset, number, network
 * and country details. The intent is offered through a chooser.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.view.View;

import com.sellalin.maleforce.model.NASModel;

final class ChatlineEmailClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	private final NASModel networkModel;
	
	ChatlineEmailClickListener(LivePhoneChatView view, NASModel networkModel)
	{
		this.view = view;
		this.networkModel = networkModel;
	}
	
	@Override
	public final void onClick(View v)
	{
		String chatlineNotConnected = "I was unable to get through to the Acme Chat Line on "+networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_main)).getDial()+"\n";
		chatlineNotConnected += "\n";
		chatlineNotConnected += "Please tell us the following:\n";
		chatlineNotConnected += "Your Mobile Make and Model:\n";
		chatlineNotConnected += "Your Mobile Number:\n";
		chatlineNotConnected += "Your Mobile Network\n";
		chatlineNotConnected += "Your Country:\n";
		chatlineNotConnected += "\n";
		chatlineNotConnected += "How else can we improve the App?";

		// sends the feedback by email
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes an array of recipient strings, as the Intent API requires.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@acme.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I can't connect through to your Chatline");
		if (chatlineNotConnected != null)
		{
			emailIntent.putExtra(Intent.EXTRA_TEXT, chatlineNotConnected);
		}
		// createChooser lets the user pick the mail app each time instead of a default handler
		// being launched.
		view.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
}
