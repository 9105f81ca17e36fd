/*
 * Reads the total and returned user counts from the users list element's attributes into the
 * owner's member model; UsersParser attaches the handler for the nested user elements.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class AllUsersHandler extends ElementHandler
{
	private UsersParser owner;
	
	AllUsersHandler (UsersParser owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.members.setAllUsers(getIntAttribute("all_users"));
		owner.members.setReturnedUsers(getIntAttribute("returned_users"));
	}
	
	@Override
	public final void onElementEnd()
	{
	}
}
