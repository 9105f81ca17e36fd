/*
 * Callbacks a download reports to: progress, completion, and the failure that ended it.
 */
package com.sellalin.common.cache;

public interface DownloadListener {
	public void onProgress(String url, int progress);
	
	public void onComplete(String url);
	
	public void onDownloadError(String url,Exception  e);
}
