/* Part of the app-server stand-in (see AppServer): one request, with its path, parameters, files and caller. */
package standin.appserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
	public final AppServer server;
	public final String method;
	/** Whole request path, without the query. */
	public final String rawPath;
	/** Path after base_url's five segments (app/release/language/family/key), or null outside base_url. */
	public final String path;
	/** The key segment of base_url: a login token, or the device's 5-character key. */
	public final String key;
	public final Map<String, String> query = new LinkedHashMap<String, String>();
	public final Map<String, String> form = new LinkedHashMap<String, String>();
	public final List<AppServer.Part> parts = new ArrayList<AppServer.Part>();
	public final byte[] body;
	/** Set by a route that answers with something other than XML. */
	public String contentType;
	/** Set by a route to answer with another HTTP status than 200 (with `location`, a redirect). */
	public int status;
	public String location;
	/** The request's headers (the social stand-in reads OAuth's Authorization). */
	public com.sun.net.httpserver.Headers headers;

	private Call(AppServer server, String method, String rawPath, String path, String key, byte[] body) {
		this.server = server;
		this.method = method;
		this.rawPath = rawPath;
		this.path = path;
		this.key = key;
		this.body = body;
	}

	static Call parse(AppServer server, HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawPath();
		String path = null;
		String key = null;
		List<String> seg = AppServer.split(raw.startsWith("/") ? raw.substring(1) : raw, '/');
		if (seg.size() >= 5 && seg.get(0).equals(AppServer.APP_PREFIX)) {
			key = decode(seg.get(4));
			path = String.join("/", seg.subList(5, seg.size()));
		}
		Call c = new Call(server, ex.getRequestMethod(), decode(raw), path == null ? null : decode(path), key,
				AppServer.readAll(ex.getRequestBody()));
		c.headers = ex.getRequestHeaders();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			pairs(q, c.query);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			pairs(new String(c.body, StandardCharsets.UTF_8), c.form);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			c.multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		}
		return c;
	}

	private static void pairs(String s, Map<String, String> into) {
		for (String p : AppServer.split(s, '&')) {
			if (p.length() == 0) {
				continue;
			}
			int eq = p.indexOf('=');
			into.put(decode(eq < 0 ? p : p.substring(0, eq)), eq < 0 ? "" : decode(p.substring(eq + 1).replace("+", " ")));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B").replace("%20", " "), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void multipart(String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
			byte[] data = new byte[next - 2 - (headEnd + 4)];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = param(head, "name");
			String file = param(head, "filename");
			String ctype = null;
			for (String line : head.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					ctype = line.substring(13).trim();
				}
			}
			if (file == null) {
				form.put(name, new String(data, StandardCharsets.UTF_8));
			} else {
				parts.add(new AppServer.Part(name, file, ctype, data));
			}
			pos = next;
		}
	}

	private static String param(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + name.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A query or form parameter. */
	public String param(String name) {
		String v = query.get(name);
		return v != null ? v : form.get(name);
	}

	/** Path segments after the given route prefix: rest("messages/inbox") of "messages/inbox/2" is ["2"]. */
	public List<String> rest(String route) {
		String r = path.length() > route.length() ? path.substring(route.length()) : "";
		List<String> out = new ArrayList<String>();
		for (String s : AppServer.split(r, '/')) {
			if (s.length() > 0) {
				out.add(s);
			}
		}
		return out;
	}

	/** The user the key names, or null. */
	public Users.User userOrNull() {
		return server.users.byToken(key);
	}

	/** The user the key names; else the AUTHORISATION_REQUIRED error document. */
	public Users.User user() throws AppServer.ApiError {
		Users.User u = userOrNull();
		if (u == null) {
			throw new AppServer.ApiError("AUTHORISATION_REQUIRED", "Please sign in");
		}
		return u;
	}
}
