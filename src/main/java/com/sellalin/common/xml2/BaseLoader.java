package com.sellalin.common.xml2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Loads a url over HTTP on a worker thread and hands the body to parseStream there. The outcome
 * (the HTTP code, or the exception unwrapped) comes back on the UI thread through a ResultRunnable:
 * onTransactionCompleted or onError, then onComplete.
 * GET by default; POST with usePost, form parameters or a file part (multipart/form-data).
 */
public abstract class BaseLoader {

	private static final String BOUNDARY = "----BaseLoaderBoundary7d93a1";

	public Context context;
	private volatile String url = null;
	private boolean post = false;
	private List<String[]> params = null;
	private InputStream fileStream = null;
	private String fileField, fileName, fileHeader;
	private volatile HttpURLConnection connection = null;
	/** The thread of the latest execute(); guarded by this. */
	private Thread worker = null;

	/** True from execute() until the result is handed over or the load is cancelled. */
	volatile boolean running = false;
	/** The HTTP response code (Integer) or the exception the load ended with. */
	volatile Object result = null;

	public BaseLoader(final Context c) {
		context = c;
	}

	public BaseLoader setUrl(final String url) {
		this.url = url;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public BaseLoader usePost() {
		post = true;
		return this;
	}

	/** Form parameters as {name, value} pairs: the body of a POST, else appended to the query. */
	public BaseLoader setParams(final List<String[]> params) {
		this.params = params;
		return this;
	}

	/** A file part sent as multipart/form-data; header is a part header line such as "content-type: image/jpeg". */
	public BaseLoader addFile(final InputStream in, final String field, final String fileName, final String header) {
		fileStream = in;
		fileField = field;
		this.fileName = fileName;
		fileHeader = header;
		return this;
	}

	public void execute() {
		final Thread t = new Thread(this::load, "BaseLoader");
		synchronized (this) {
			running = true;
			result = null;
			worker = t;
		}
		t.start();
	}

	/** Drops the load: nothing more reaches the hooks. */
	public void cancel() {
		running = false;
		final HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	protected void onTransactionCompleted(final int responseCode) {
	}

	protected void onError(final Exception e) {
	}

	protected abstract void parseStream(InputStream stream) throws IOException, SAXException;

	protected void onComplete() {
	}

	/** Called by ResultRunnable on the UI thread when a running load ended without a result. */
	void handleMissingResult() {
		result = new IOException("No response from " + url);
		processOrCommit();
	}

	/** Called by ResultRunnable on the UI thread: hands the result to the hooks unless cancelled. */
	void processOrCommit() {
		if (!running) {
			return;
		}
		running = false;
		if (result instanceof Exception) {
			onError((Exception) result);
		} else {
			onTransactionCompleted(((Integer) result).intValue());
		}
		onComplete();
	}

	private void load() {
		Object outcome;
		try {
			outcome = Integer.valueOf(transfer());
		} catch (Exception e) {
			outcome = e;
		}
		synchronized (this) {
			if (worker != Thread.currentThread()) {
				return;
			}
			connection = null;
			if (running) {
				result = outcome;
				new Handler(Looper.getMainLooper()).post(new ResultRunnable(this));
			}
		}
	}

	private int transfer() throws Exception {
		String target = url;
		final boolean multipart = fileStream != null;
		final boolean usePostBody = post || multipart;
		if (params != null && !usePostBody) {
			target += (target.indexOf('?') < 0 ? "?" : target.endsWith("?") ? "" : "&") + encode(params);
		}
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (usePostBody) {
			writeBody(body, multipart);
		}
		HttpURLConnection conn = null;
		for (int redirects = 0; ; redirects++) {
			final URL u = new URL(target);
			conn = (HttpURLConnection) u.openConnection();
			connection = conn;
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setInstanceFollowRedirects(false);
			final int code;
			try {
				if (usePostBody) {
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + BOUNDARY
							: "application/x-www-form-urlencoded");
					final OutputStream out = conn.getOutputStream();
					try {
						body.writeTo(out);
					} finally {
						out.close();
					}
				}
				code = conn.getResponseCode();
			} catch (Exception e) {
				conn.disconnect();
				throw e;
			}
			if (code != 301 && code != 302) {
				break;
			}
			// Redirects are followed only within the same host, as the file cache does.
			target = conn.getHeaderField("Location");
			conn.disconnect();
			if (target == null) {
				throw new ProtocolException("Malformed redirection");
			}
			target = new URL(u, target).toString();
			if (!u.getHost().equalsIgnoreCase(new URL(target).getHost())) {
				// getUrl() then names the page the request was sent to, such as an operator's block page.
				url = target;
				throw new ProtocolException("Redirect not supported");
			}
			if (redirects >= 2) {
				throw new ProtocolException("too many redirects");
			}
		}
		final int code = conn.getResponseCode();
		final InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null) {
			throw new IOException("bad http response: " + conn.getResponseMessage() + " " + code);
		}
		try {
			parseStream(in);
		} finally {
			in.close();
			conn.disconnect();
		}
		return code;
	}

	private void writeBody(final OutputStream out, final boolean multipart) throws IOException {
		if (!multipart) {
			if (params != null) {
				out.write(encode(params).getBytes("UTF-8"));
			}
			return;
		}
		final StringBuilder head = new StringBuilder();
		if (params != null) {
			for (String[] p : params) {
				head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(p[0])
						.append("\"\r\n\r\n").append(p[1]).append("\r\n");
			}
		}
		head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
				.append("\"; filename=\"").append(fileName).append("\"\r\n").append(fileHeader).append("\r\n\r\n");
		out.write(head.toString().getBytes("UTF-8"));
		final byte[] buffer = new byte[16 * 1024];
		int len;
		while ((len = fileStream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		fileStream.close();
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	private static String encode(final List<String[]> params) throws IOException {
		final StringBuilder b = new StringBuilder();
		for (String[] p : params) {
			if (b.length() > 0) {
				b.append('&');
			}
			b.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1], "UTF-8").replace("+", "%20"));
		}
		return b.toString();
	}
}
