/*
 * Handles a finished login request by reading the login model from the global model. When its
 * status is 1, it stores the model in the session, saves it, turns on push registration and starts
 * the widget updater. It then finishes the login screen with RESULT_OK and the desired view in the
 * extras. Any other result, including a missing model or status, posts the failure handling to the
 * UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;

final class LoginResultTask extends MaleforceRequest {
	final LoginView view;
	
	LoginResultTask(LoginView view, Context context) {
		super(context);
		this.view = view;
	}

	protected final void onSuccess(int i) {
		
		MaleforceModel model = (MaleforceModel) MaleforceModel.getModel();
		LoginModel loginModel = (LoginModel) model.getLoginModel();

		// The status is checked for null before intValue(), which would throw when unboxing null.
		if (loginModel != null
				&& loginModel.getLoginStatus() != null
				&& loginModel.getLoginStatus().intValue() == 1) {
			String message = "log in success: " + this.view.desiredView2;

			SessionManager.getInstance().setLoginModel(loginModel);

			view.saveLoginModel(loginModel);

			view.setPushRegistration(true);
			view.launchWidgetUpdater();

			final Bundle bundle = new Bundle();
			bundle.putInt("DESIRED_VIEW", this.view.desiredView2);
			final Intent intent = new Intent();
			intent.putExtras(bundle);
			this.view.setResult(Activity.RESULT_OK, intent);
			this.view.finish();
		}

		else {
			this.view.runOnUiThread(new LoginFailureRunnable(this, loginModel));
		}
	}
}
