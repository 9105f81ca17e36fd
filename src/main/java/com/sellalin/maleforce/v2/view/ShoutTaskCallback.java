/*
 * Finishes a shout-posting request for the add-shout screen reached through its click listener.
 * After a successful request the screen always closes, and it hands the shout text back with
 * RESULT_OK only when the result is 1. If an error message contains the authorisation marker and
 * the screen was opened from a widget, the screen switches to login.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class ShoutTaskCallback extends MaleforceRequest {

    private final String shout;
    private ShoutSubmitClickListener host;
    
    ShoutTaskCallback(ShoutSubmitClickListener host, Context context, String shout) {
    	super(context);
    	this.host = host;
        this.shout = shout;
    }

    @Override
    protected final void onSuccess(int result) {
        // Any other result still closes the screen, but sets no result here.
        if(result == 1) {
            Intent shoutIntent = new Intent();
            shoutIntent.putExtra("EXTRA_SHOUT", shout);
            this.host.addShoutView.setResult(Activity.RESULT_OK, shoutIntent);
        }
        this.host.addShoutView.finish();
    }

    @Override
    protected final void onRequestError(Exception e) {
        if (e != null) {
            String message = e.getMessage();
            if (message != null) {
                new StringBuilder(String.valueOf(message)).toString();
                // Only screens opened from a widget are redirected; other errors leave the screen
                // open.
                if(this.host.addShoutView.fromWidget && message.contains("AUTHORISATION_REQUIRED")) {
                    Intent i = new Intent(this.host.addShoutView, LoginView.class);
                    // Login is started before this screen finishes, so the user lands on the login
                    // screen.
                    this.host.addShoutView.startActivity(i);
                    this.host.addShoutView.finish();
                }
            }
        }
    }
}
