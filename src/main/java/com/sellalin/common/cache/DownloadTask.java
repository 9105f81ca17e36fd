/*
 * Pairs a URL with an optional listener as one queued download, and forwards each callback to that
 * listener while swallowing anything it throws.
 */
package com.sellalin.common.cache;

public final class DownloadTask implements DownloadListener {

	/**
	 * Public and mutable, so FileObjectCache.removeListener can detach a listener by setting this
	 * field to null.
	 */
	public DownloadListener listener = null;

	public String url = null;

	public DownloadTask(String url, DownloadListener listener) {
		this.listener = listener;
		this.url = url;
	}

	public final void onProgress(String url, int progress) {
		if (this.listener != null) {
			try {
				this.listener.onProgress(url, progress);
			} catch (Exception e) {

			}
		}
	}

	public final void onComplete(String url) {
		if (this.listener != null) {
			try {
				this.listener.onComplete(url);
			} catch (Exception e) {

			}
		}
	}

	public final void onDownloadError(String url,Exception e) {
		if (this.listener != null) {
			try {
				this.listener.onDownloadError(url,e);
			} catch (Exception ex) {

			}
		}
	}

}
