/*
 * Element handler that attaches a UserController beneath its named element and serves as the
 * callback target for the users that controller loads.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.UserModel;

class UserHandler extends ElementHandler implements UserCallback
{
	private HotlistListController owner;
	
	public UserHandler (HotlistListController owner, String name)
	{
		super (name);
		
		this.owner = owner;
		
		addChild(new UserController(this));
	}
	
	@Override
	public void onUserLoaded(UserModel user)
	{
	}
}
