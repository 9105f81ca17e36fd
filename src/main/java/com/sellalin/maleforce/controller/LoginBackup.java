/*
 * Saves and removes per-user login backups on external storage. backup resets the
 * BackupLoginDataModel singleton and copies the message, status, token and nickname from the login
 * model into it. It then writes that model as a serialized object, preceded by an int version, to
 * a file named after the user. deleteBackup removes the same file, and both methods use a
 * directory that is created on demand.
 */
package com.sellalin.maleforce.controller;

import android.os.Environment;

import com.sellalin.maleforce.model.BackupLoginDataModel;
import com.sellalin.maleforce.model.LoginModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class LoginBackup 
{
	private static File getBackupDirectory ()
	{
		// All backups live under Maleforce/backup in the external storage root; mkdirs also
		// creates any missing parent folders.
		File dir = new File (Environment.getExternalStorageDirectory(), "Maleforce/backup");
		if (!dir.exists())
			dir.mkdirs();
		
		return dir;
	}
	
	/**
	 * Writes the login data of the specified user to the backup directory.
	 * 
	 * @param loginModel model to be backed up
	 * @param username name used for the backup file
	 */
	public static void backup (LoginModel loginModel, String username)
	{
		BackupLoginDataModel.resetModel();
		BackupLoginDataModel backup = BackupLoginDataModel.getInstance();
		
		backup.setLoginMessage(loginModel.getLoginMessage());
		backup.setLoginStatus(loginModel.getLoginStatus());
		backup.setLoginToken(loginModel.getLoginToken());
		backup.setNickName(loginModel.getNickName());
			
		try
		{
			File dir = getBackupDirectory();
			File f = new File (dir, username + ".ser");

			OutputStream os = new FileOutputStream (f);
			ObjectOutputStream oos = new ObjectOutputStream (os);

			// write version number
			int version = 1; // start from version 1
			// A reader must read this int before the object, because it comes first in the stream.
			oos.writeInt (version);
			oos.writeObject (backup);

			StringBuilder logMsg = new StringBuilder(String.valueOf(username))
					.append(" backed up");

			oos.close();
			os.flush();
			os.close();
		}
		catch (Exception e)
		{

			// Any I/O or serialization failure is only printed, so callers get no signal that the
			// backup was not written.
			e.printStackTrace();
		}
		
	}

	public static void deleteBackup (String username)
	{
		try
		{
			File dir = getBackupDirectory();
			File f = new File (dir, username + ".ser");
			if (f.exists())
				f.delete();
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
	}
}
