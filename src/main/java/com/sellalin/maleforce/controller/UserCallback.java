/*
 * Receives each user model once UserController reaches the end of that user's element.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.UserModel;

public interface UserCallback {
	public void onUserLoaded(UserModel user);
}
