/*
 * Process-wide holder of the current LoginModel, created lazily with no model set. Both the user
 * and the login state are read through that model.
 */
package com.sellalin.maleforce.model;

public final class SessionManager
{
	private static SessionManager instance;

	private LoginModel loginModel;

	private SessionManager()
	{
		super();
		this.loginModel = null;
	}

	public static SessionManager getInstance()
	{
		if (instance == null)
		{
			instance = new SessionManager();
		}

		return instance;
	}

	public final LoginModel getLoginModel()
	{
		return this.loginModel;
	}

	public final void setLoginModel(final LoginModel newModel)
	{
		this.loginModel = newModel;
	}

	/**
	 * Requires setLoginModel with a non-null model first; with no model set, this throws
	 * NullPointerException.
	 */
	public final UserModel getUserModel()
	{
		return this.loginModel.getUserModel();
	}

	/**
	 * False when there is no login model or the model has no user. Only when both exist is the
	 * model's own isLoggedIn consulted.
	 */
	public final boolean isLoggedIn()
	{
		return (this.loginModel != null
				&& this.loginModel.getUserModel() != null ? this.loginModel
				.isLoggedIn() : false);
	}

	public static void clearInstance()
	{
		instance = null;
	}
}
