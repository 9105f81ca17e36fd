/*
 * Runs on the cache's worker thread, taking tasks from the front of the shared queue one at a time
 * and storing each URL's body as a file named by CacheFileName. A URL that is still fresh is
 * skipped. Otherwise it sends a request, conditional when an etag is known, and follows same-host
 * redirects. A 304 renews the old file, a 200 replaces it, and failures delete the cached copy.
 * FileObjectCache steers it through shared fields: setting worker to another value stops the loop,
 * and setting current to null aborts the download in progress.
 */
package com.sellalin.common.cache;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

final class CacheWorker implements Runnable {

	private FileObjectCache cache = null;

	CacheWorker(FileObjectCache cache) {
		this.cache = cache;

	}

	@Override
	public final void run() {
		InputStream in = null;

		Thread self = Thread.currentThread();

		// The loop lasts only while this thread is still the cache's registered worker, so
		// FileObjectCache.clear stops it by setting worker to null.
		while (cache.worker == self) {
			while (cache.queue.size() > 0 && cache.worker == self) {
				synchronized (cache.queue) {
					// The head is read and removed under the queue lock so that enqueue and cancel
					// never see the task half taken.
					cache.current = (DownloadTask) cache.queue.get(0);
					cache.queue.remove(0);
				}

				try {
					// When the URL is still fresh, no request is made, but the listener still gets
					// onComplete below.
					if (!cache.isFresh(cache.current.url)) {

						// Turns off connection reuse for HttpURLConnection, matching the
						// Connection: close header sent with each request.
						System.setProperty("http.keepAlive", "false");
						CacheFileName filename = cache
								.lookup(cache.current.url);
						
						String redirectUrl = cache.current.url;
						int redirects = 0;
						HttpURLConnection conn = null;
						
						// Redirects are counted as they happen. Two 301/302 hops followed by a 200
						// succeed, but a third hop raises the count to 3, ends the loop and fails
						// below.
						while (redirects < 3) {
							URL url = new URL(redirectUrl);
							url.getHost();
							conn = (HttpURLConnection) url
									.openConnection();
							conn.setReadTimeout(20000);
							conn.setConnectTimeout(20000);
							conn.addRequestProperty("Connection", "close");
							if (cache.userAgent != null
									&& cache.userAgent.length() > 0) {
								conn.addRequestProperty("User-Agent",
										cache.userAgent);

							}
							conn.setRequestProperty("Accept-Encoding",
									"gzip, deflate");
							
							if (filename != null
									&& filename.hasValidEtag()) {
								conn.addRequestProperty("If-None-Match",
										"\"" + filename.getEtag() + "\"");
							} else if (filename != null) {
								cache.deleteCachedFile(filename.toString());
							}
							
							conn.setInstanceFollowRedirects(false);
							conn.connect();

							if (conn.getResponseCode() == 301
									|| conn.getResponseCode() == 302) {
								redirectUrl = conn.getHeaderField("Location");
								conn.disconnect();
								if (redirectUrl == null)
									throw new ProtocolException(
											"Malformed redirection");
								URL base = new URL(redirectUrl);
								// Only redirects that stay on the original host are followed.
								if (!url.getHost().equalsIgnoreCase(
										base.getHost()))
									throw new ProtocolException(
											"Redirect not supported");
								redirects++;
							} else {
								break;
							}

						}
						if (redirects >= 3)
							throw new ProtocolException(
									"too many redirects");
						
						String response = "downloadFileFromUrl() http response code = "
								+ conn.getResponseCode();

						// A cancel during the request sets current to null, so the response is
						// discarded.
						if (cache.current == null
								|| cache.current.url == null) {
							conn.disconnect();
							conn = null;
						} else {

							CacheFileName newName = new CacheFileName();
							newName.setUrl(cache.current.url);

							// A 304 keeps the old content and etag. Renaming the file to a name
							// built with a new timestamp restarts its freshness period, and
							// indexFile then points the hash at the new name.
							if (filename != null
									&& conn.getResponseCode() == 304) {
								// file is up-to-date
								
								newName.setEtag(filename.getEtag());
								newName.setMaxAge(filename.getMaxAge());
								File old = new File(cache.context
										.getFilesDir(), filename.toString());
								File newFile = new File(cache.context
										.getFilesDir(), newName.toString());
								old.renameTo(newFile);
								cache.indexFile(newName.toString());

							} else {

								if (conn.getResponseCode() == 200) {

									// The new name carries a new timestamp, so the previous file
									// would otherwise be left behind with a stale name.
									if(filename != null)
										cache.deleteCachedFile(filename.toString());
									
									String encoding = conn.getContentEncoding();

									if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
										in = new GZIPInputStream(conn.getInputStream());
									}
									
									else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
										in = new InflaterInputStream(conn.getInputStream(), new Inflater(true));
									} 
									
									else {
										in = conn.getInputStream();
									}
									
									BufferedInputStream bis = new BufferedInputStream(in, 16 * 1024);
									FileOutputStream fos = null;
									String cachePath;
									try {

									String header = conn.getHeaderField("etag");
									if (header != null)
										header = header.replaceAll("\"", "");
									newName.setEtag(header);

									// Without a Cache-Control max-age, the file counts as expired
									// at once, so the next request revalidates it with the etag.
									newName.setMaxAge(0L);
									header = conn.getHeaderField("cache-control");
									if (header != null) {
										String[] tokens = header.split(",");
										for (String token : tokens) {
											token = token.trim();
											String[] param = token.split("=");
											// For example, "public, max-age=600" trims to the
											// token max-age=600, which gives a max age of 600000
											// ms. A non-numeric value leaves the max age at 0.
											if (param[0].equals("max-age")) {
												try {
													Long ttl = Integer
															.parseInt(param[1]) * 1000L;
													newName.setMaxAge(ttl);
												} catch (NumberFormatException nfe) {
												}
												break;
											}
										}
									}

									int filesize = -1;
									header = conn.getHeaderField("content-length");
									if (header != null)
										filesize = Integer.parseInt(header);

									cachePath = newName.toString();

									fos = cache.context
											.openFileOutput(cachePath, Context.MODE_WORLD_READABLE);
									byte[] buffer = new byte[16 * 1024];
									int totalRead = 0;
									int lastProgress = 0;
									int len;
									while ((len = bis.read(buffer)) != -1) {
										if (cache.current != null) {
											fos.write(buffer, 0, len);
											totalRead += len;
											if (filesize != -1
													&& cache.current != null
													&& cache.current.listener != null) {
												// For example, 500 of 2000 bytes gives 25; Math.min
												// caps the value at 100 if more bytes arrive than
												// Content-Length announced.
												int progress = Math.min(100, (100 * totalRead)
														/ filesize);
												// avoid spamming the listener
												if (progress != lastProgress) {
													cache.current.listener.onProgress(
															cache.current.url,
															progress);
													lastProgress = progress;
												}
											}
										} else {

											// Current became null through cancel, so the rest of
											// the body is not read.
											break;
										}
									}
									fos.flush();
									} finally {
										try {
											if (fos != null)
												fos.close();
											bis.close();
										} finally {
											conn.disconnect();
										}
									}
									
									// A partial file from a cancelled download is deleted rather
									// than indexed.
									if (cache.current == null)
										cache.context.deleteFile(cachePath);
									else
										cache.indexFile(cachePath);
								} else {
									
									String message = "bad http response: "+ conn.getResponseMessage()
											+ " " + conn.getResponseCode();
									conn.disconnect();
									throw new Exception(message);
								}
							}

							conn.disconnect();
							conn = null;
						}

					}
					
					if (cache.current != null
							&& cache.current.listener != null) {
						cache.current.listener
								.onComplete(cache.current.url);
						
					}

				} catch (Exception th) {

					// Any failure, including a bad status or too many redirects, drops the cached
					// copy for this URL; an exception thrown by the listener is swallowed so the
					// worker keeps running.
					if (cache.current != null) {

						String url = cache.current.url;

						cache.removeCached(url);
						try {
							if (cache.current.listener != null) {
				
								cache.current.listener.onDownloadError(url, th);
							}
						} catch (Exception e) {
						}
					}
				}
			}

			// Current is cleared once the queue drains, and the 100 ms sleep keeps the idle loop
			// from spinning.
			cache.current = null;

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {

			}
		}

	}

}
