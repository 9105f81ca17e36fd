package com.sellalin.maleforce.model;

import java.util.List;

/**
 * Lazily created singleton that hands a list of users from one screen to the next.
 */
public final class UserCacheHolder
{
	private static UserCacheHolder instance;

	private List users;

	private UserCacheHolder()
	{
		super();
	}

	public static UserCacheHolder getInstance()
	{
		if (instance == null)
		{
			instance = new UserCacheHolder();
		}

		return instance;
	}

	public static void clear()
	{
		instance = null;
	}

	public final void setUsers(List users)
	{
		this.users = users;
	}

	public final List getUsers()
	{
		return this.users;
	}
}
