package com.sellalin.common.cache;

public interface DownloadListener {
	public void onProgress(String url, int progress);
	
	public void onComplete(String url);
	
	public void onError3(String url,Exception  e);
}
