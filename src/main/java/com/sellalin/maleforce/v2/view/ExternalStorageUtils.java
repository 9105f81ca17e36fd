/*
 * Static helpers that resolve paths under the external storage root, create directories there when
 * absent, and compare the storage state with MEDIA_MOUNTED.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Environment;

import java.io.File;

public final class ExternalStorageUtils {


	public static File getExternalFile(String path) {
    	return new File(Environment.getExternalStorageDirectory(), path);
    }
    
    /**
     * Calls mkdirs only when the path is missing, and returns the same File either way.
     */
    public static File getOrCreateExternalDir(String path) {
    	File file = getExternalFile(path);
    	if (!file.exists()) {
    		file.mkdirs();
    	}
    	return file;
    }
    
    public static boolean isExternalStorageMounted() {
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
