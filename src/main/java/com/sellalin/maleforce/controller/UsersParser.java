/*
 * Parses a users feed into MaleforceModel's member model, reading the data attributes through
 * DataParser and the counts through the users list handler. Each loaded user is tagged with the
 * current parent feed and added until finish is called; users that arrive after that are dropped.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.UserModel;

public final class UsersParser extends DataParser implements UserCallback 
{
	MemberModel members = null;
	private boolean finished = false;
	/**
	 * Stays 0 until setParentFeed is called, and applies only to users loaded after that call.
	 */
	private int parentFeed = 0;

	public UsersParser()
	{
		super (MaleforceModel.getModel().getMemberModel());
		
		members = MaleforceModel.getModel().getMemberModel();

		ElementHandler list = new AllUsersHandler (this, "users");
		list.addChild(new UserController(this));
		addChild (list);
	}

	@Override
	public final void onUserLoaded(UserModel user)
	{
		if (!finished)
		{
			user.setParentFeed(parentFeed);

			members.addUser(user);
		}
	}

	@Override
	public final void onElementStart()
	{
		super.onElementStart();
	}

	public final void finish()
	{
		finished = true;
	}

	public final void setParentFeed (int parentFeed)
	{
		this.parentFeed = parentFeed;
	}
}
