/*
 * Process-wide singleton that keeps downloaded files in the app's private file area and hands the
 * downloads to a CacheWorker thread. init must run first: it stores the context, starts the worker
 * and builds the index. The index maps each URL hash (the part of a file name before the first
 * dot) to the full file name. The queue, index and current task are shared with the worker.
 * Callers enqueue URLs, check freshness, and open the files as streams or bitmaps.
 */
package com.sellalin.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class FileObjectCache {

	/**
	 * Volatile so that the worker sees clear's null and leaves its loop.
	 */
	volatile Thread worker = null;

	Context context = null;

	List queue = null;

	private Map index = null;

	/**
	 * The task the worker is handling. Setting it to null, as cancel and clear do, makes the
	 * worker drop that download.
	 */
	DownloadTask current = null;

	String userAgent = null;

	private static FileObjectCache instance = null;

	private Properties properties = null;

	private FileObjectCache() {

		queue = Collections.synchronizedList(new ArrayList());
	}

	public static FileObjectCache getInstance() {
		if (instance == null)
			instance = new FileObjectCache();

		return instance;
	}

	public final boolean isReady() {
		return (context != null && index != null && worker != null);
	}

	/**
	 * The worker starts only if none is registered, so calling init again, or calling it after
	 * clear, never runs two workers. The index is rebuilt from every file ending in .cache.
	 */
	public final void init(Context context) {
		this.context = context;

		if (worker == null) {
			worker = new Thread(new CacheWorker(this));
			worker.setName("FileObjectCache");
			worker.setDaemon(true);
			worker.start();
		}
		String[] filelist = this.context.fileList();
		index = Collections.synchronizedMap(new HashMap(filelist.length));

		for (String file : filelist) {
			if (file.endsWith(".cache"))
				indexFile(file);
		}

		userAgent = new WebView(context).getSettings().getUserAgentString();

	}

	/**
	 * The key is the text before the first dot, so a later file for the same URL hash replaces the
	 * earlier entry. Names without a dot are ignored.
	 */
	final void indexFile(String filename) {
		int limit = filename.indexOf('.');
		if (limit >= 0)
			index.put(filename.substring(0, limit), filename);
	}

	final void deleteCachedFile(String filename) {
		int limit = filename.indexOf('.');
		if (limit >= 0)
			index.remove(filename.substring(0, limit));

		context.deleteFile(filename);

	}

	public final boolean isQueueEmpty() {
		return queue.size() <= 0;
	}

	/**
	 * A null or empty URL is ignored. High-priority tasks go to the head, so the worker, which
	 * takes from the head, handles them next.
	 */
	public final void enqueue(String url, DownloadListener listener,
			boolean highpriority) {
		if (url == null || url.length() <= 0)
			return;

		synchronized (queue) {
			if (highpriority) {
				queue.add(0, new DownloadTask(url, listener));
			} else {
				queue.add(new DownloadTask(url, listener));
			}
		}
	}

	public final void enqueueAll(Collection urls, DownloadListener listener,
			boolean highpriority) {
		for (Object url : urls) {
			enqueue((String) url, listener, highpriority);
		}
	}

	/**
	 * Only the first queued match is removed. A download already in progress is stopped by
	 * clearing current, which the worker checks while reading.
	 */
	public final void cancel(String url) {
		if (url == null)
			return;

		synchronized (queue) {
			int len = queue.size();
			for (int i = 0; i < len; i++) {
				if (((DownloadTask) queue.get(i)).url.equals(url)) {
					queue.remove(i);
					break;
				}
			}
		}

		if (current != null && current.url.equals(url))
			current = null;
	}

	public final void cancelAll(Collection urls) {
		if (urls == null)
			return;

		for (Object url : urls) {
			cancel((String) url);
		}
	}

	public final void removeCached(String url) {
		if (url == null)
			return;

		CacheFileName filename = lookup(url);
		if (filename != null)
			deleteCachedFile(filename.toString());
	}

	/**
	 * Only tasks still queued are detached; the current task keeps its listener.
	 */
	public final void removeListener(DownloadListener listener) {
		if (listener == null)
			return;

		synchronized (queue) {
			for (DownloadTask task : (List<DownloadTask>) queue)
				if (task.listener == listener)
					task.listener = null;
		}
	}

	/**
	 * An expired entry is deleted only when its timestamp is more than 1209600 seconds (14 days)
	 * old; younger expired files stay so they can still be revalidated by etag.
	 */
	public final void clear() {
		synchronized (queue) {
			queue.clear();
		}

		synchronized (index) {
			CacheFileName filename = new CacheFileName();
			for (Iterator it = index.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				String filenameStr = (String) index.get(key);
				filename.parse(filenameStr);
				if (filename.isExpired()) {
					Long timeToExpire = (new Date()).getTime() - filename.getTimestamp();
					if(timeToExpire > 1209600L * 1000L){
						context.deleteFile(filenameStr);
						it.remove();
					}
				}
			}
		}

		if (current != null) {
			synchronized (current) {
				current = null;
			}
		}
		// Stops the worker, whose loop runs only while worker is its own thread; a later init
		// starts a new one.
		this.worker = null;
	}

	private String fileNameFor(String url) {
		String ret = null;

		CacheFileName filename = lookup(url);
		if (filename != null) {
			ret = filename.toString();
		}
		return ret;
	}

	/**
	 * True only when the URL's hash is indexed and timestamp plus max age has not passed.
	 */
	public final boolean isFresh(String url) {
		boolean ret = false;

		String hash = CacheFileName.hash(url);
		if (index.containsKey(hash)) {
			CacheFileName filename = new CacheFileName();
			filename.parse((String) index.get(hash));
			ret = !filename.isExpired();
		}

		return ret;
	}

	/**
	 * Returns null when init has not built the index yet or no file is indexed for the URL's hash.
	 */
	public final CacheFileName lookup(String url) {
		CacheFileName ret = null;

		String hash = CacheFileName.hash(url);

		if (this.index != null) {
			String filename = (String) index.get(hash);
			if (filename != null) {
				ret = new CacheFileName();
				ret.parse(filename);
			}
		}

		return ret;
	}

	public final FileInputStream openCachedStream(String url)
			throws FileNotFoundException {
		String filename = fileNameFor(url);
		if (filename == null)
			throw new FileNotFoundException();
		return context.openFileInput(filename);
	}

	/**
	 * Returns null for an empty URL, for a URL with no cached file, or when decoding fails.
	 */
	public final Bitmap loadBitmap(String url) {
		Bitmap ret = null;

		if (url != null && url.length() > 0) {
			String filename = fileNameFor(url);
			if (filename != null) {
				FileInputStream fis = null;
				try {
					fis = context.openFileInput(filename);
					BufferedInputStream bis = new BufferedInputStream(fis, 1024);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[16 * 1024];
					ret = BitmapFactory.decodeStream(bis, null, options);
					fis.close();
					bis.close();
				} catch (Exception e) {
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {
						}
					}
				}
			}
		}

		return ret;
	}

}
