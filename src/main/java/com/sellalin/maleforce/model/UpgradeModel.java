/*
 * Holds the shared upgrade details (current version, status, location and notes) in a single
 * lazily created instance. restoreFromFile fills it from a saved file by copying each field into
 * the existing instance, and isValid reports whether a version has been set. The location and
 * notes getters never return null; they fall back to a built-in store link and an empty string.
 */
package com.sellalin.maleforce.model;

import android.content.Context;

import com.sellalin.common.dom.DocumentObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

public class UpgradeModel extends DocumentObject {

	public static final String TAG = "UpgradeModel";

	private static UpgradeModel instance;
	String mCurrentVersion;
	int mStatus;
	String mLocation;
	String mNotes;

	private UpgradeModel() {

		super(TAG);
	}

	public static UpgradeModel getInstance() {

		if (instance == null) {

			instance = new UpgradeModel();
		}

		return instance;
	}

	public int getStatus() {

		return mStatus;
	}

	public void setStatus(int status) {

		mStatus = status;
	}

	public String getCurrentVersion() {

		return mCurrentVersion;
	}

	public void setCurrentVersion(String currentVersion) {

		mCurrentVersion = currentVersion;
	}

	public String getLocation() {

		// A null location falls back to a fixed store link, so callers never receive null.
		return mLocation == null ? "market://details?id=com.sellalin.maleforce.v2.view" : mLocation;
	}

	public void setLocation(String location) {

		mLocation = location;
	}

	public String getNotes() {

		return mNotes == null ? "" : mNotes;
	}

	public void setNotes(String notes) {

		mNotes = notes;
	}

	public boolean isValid() {

		// Only the version decides validity; status, location and notes may be empty.
		return mCurrentVersion != null;
	}

	@Override
	public boolean restoreFromFile(Context context, String file) {

		FileInputStream fileInput = null;
		try {

			fileInput = context.openFileInput(file);
			ObjectInputStream objectInput = new ObjectInputStream(fileInput);

			// Copies through the read object's getters, so a stored null location comes back as
			// the default link and a null note as an empty string.
			UpgradeModel model = (UpgradeModel) read(objectInput);

			setStatus(model.getStatus());
			setCurrentVersion(model.getCurrentVersion());
			setLocation(model.getLocation());
			setNotes(model.getNotes());

			objectInput.close();
			
			// Returns true only when the file opened, read as an UpgradeModel and was copied. A
			// missing file returns false quietly, and other errors are printed and also return
			// false.
			return true;
		
		} catch (FileNotFoundException e) {

		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
				}
			}
		}

		return false;
	}
	
	public static void resetModel() {
	
		// Clears only the static reference; the next getInstance builds an empty instance.
		instance = null;
	}
}
