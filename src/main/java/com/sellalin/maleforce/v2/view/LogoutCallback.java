/*
 * Handles a successful logout response. It clears the login token and status on the shared model,
 * drops the session instance, wipes stored login data and returns to the launcher. Push
 * registration is switched off last.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class LogoutCallback extends MaleforceRequest 
{
	private BaseView view;
	
	LogoutCallback(BaseView v, Context context) {
		super(context);
		this.view = v;
	}
	
	@Override
	protected final void onSuccess(int responseCode) 
	{
		// All good
		MaleforceModel.getModel().getLoginModel().setLoginToken(null);
		MaleforceModel.getModel().getLoginModel().setLoginStatus(0);
		SessionManager.clearInstance();
		view.clearLoginData();
		view.goToLauncher();
		view.setPushRegistration(false);
	}
}
