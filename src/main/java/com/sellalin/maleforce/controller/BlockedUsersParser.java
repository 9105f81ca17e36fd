/*
 * Parses a blocked users response into the shared BlockedUsersModel singleton. The constructor
 * nests a blocked_user handler inside blocked_users and a user handler inside that. When a user
 * finishes loading, onUserLoaded attaches it to the current blockedUser entry and adds that entry
 * to the list.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.BlockedUserModel;
import com.sellalin.maleforce.model.BlockedUsersModel;
import com.sellalin.maleforce.model.UserModel;

public final class BlockedUsersParser extends DataParser implements UserCallback 
{
	BlockedUsersModel blockedUsers = null;
	BlockedUserModel blockedUser = null;

	public BlockedUsersParser()
	{
		super (BlockedUsersModel.getInstance());
		
		blockedUsers = BlockedUsersModel.getInstance();

		ElementHandler list = new BlockedParser(this, "blocked_users");
		ElementHandler level2 = new BlockedUserParser(this, "blocked_user");
		level2.addChild(new UserController (this));
		list.addChild(level2);
		addChild (list);
	}

	@Override
	public final void onUserLoaded(UserModel user)
	{
		// Relies on the blocked_user handler having set blockedUser before the nested user element
		// completes.
		blockedUser.setUser(user);
		blockedUsers.addBlockedUser(blockedUser);
	}
}
