/*
 * Stand-in for the social network's API (not the real service), which the app reaches through signpost (OAuth
 * request token, authorize page, access token) and twitter4j 2.2.6 (REST API v1: verify credentials, account
 * settings, status update, friendship exists/create). It answers from its own state: the accounts, the tokens it
 * issued, each account's statuses and the accounts it follows. It shares the app-server stand-in's port under
 * /twitter/: MAPPED is what the network's own address (REAL) becomes on this machine.
 */
package standin.social;

import standin.appserver.AppServer;
import standin.appserver.Call;
import standin.appserver.Module;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialApi implements Module {

	public static final String REAL = "https://api.twitter.com/";
	public static final String MAPPED = "http://127.0.0.1:" + AppServer.PORT + "/twitter/";

	/** The network's address as the stand-in serves it. */
	public static String map(String url) {
		return url.startsWith(REAL) ? MAPPED + url.substring(REAL.length()) : url;
	}

	public static class Account {
		public final long id;
		public final String screenName;
		/** The texts posted, oldest first. */
		public final List<String> statuses = new ArrayList<String>();
		/** Screen names this account follows. */
		public final Set<String> follows = new LinkedHashSet<String>();

		Account(long id, String screenName) {
			this.id = id;
			this.screenName = screenName;
		}
	}

	/** A request token: its secret, the callback, and once the user allowed it, the verifier and account. */
	private static class RequestToken {
		String secret;
		String callback;
		String verifier;
		Account account;
	}

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, RequestToken> requestTokens = new HashMap<String, RequestToken>();
	/** Access token to its secret and account. */
	private final Map<String, Object[]> accessTokens = new HashMap<String, Object[]>();
	private long nextStatusId = 1000;

	@Override
	public void install(AppServer server) {
		// The app's own account, which its users are asked to follow, and one member's account
		account("example_account");
		account("alex");
		server.route("/twitter/oauth/request_token", this::requestToken);
		server.route("/twitter/oauth/authorize", this::authorize);
		server.route("/twitter/oauth/access_token", this::accessToken);
		server.route("/twitter/1/account/verify_credentials.json", c -> authorized(c, user(caller(c))));
		server.route("/twitter/1/account/settings.json", this::settings);
		server.route("/twitter/1/statuses/update.json", this::update);
		server.route("/twitter/1/friendships/exists.json", this::exists);
		server.route("/twitter/1/friendships/create.json", this::follow);
	}

	public synchronized Account account(String screenName) {
		Account a = accounts.get(screenName.toLowerCase());
		if (a == null) {
			a = new Account(accounts.size() + 1, screenName);
			accounts.put(screenName.toLowerCase(), a);
		}
		return a;
	}

	/** The access token issued to the account, or null. */
	public synchronized String accessTokenOf(Account a) {
		for (Map.Entry<String, Object[]> e : accessTokens.entrySet()) {
			if (e.getValue()[1] == a) {
				return e.getKey();
			}
		}
		return null;
	}

	/** The oauth_* parameters of the Authorization header. */
	private static Map<String, String> oauth(Call c) {
		Map<String, String> out = new HashMap<String, String>();
		String h = c.headers.getFirst("Authorization");
		if (h != null) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(h);
			while (m.find()) {
				out.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return out;
	}

	private static String form(String... kv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=')
					.append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		}
		return b.toString();
	}

	private static String fail(Call c, int status, String message) {
		c.status = status;
		c.contentType = "application/json";
		return json("error", message, "request", c.rawPath);
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** POST oauth/request_token (oauth_callback in the header). */
	private synchronized String requestToken(Call c) {
		Map<String, String> p = oauth(c);
		if (p.get("oauth_consumer_key") == null) {
			return fail(c, 401, "Could not authenticate you");
		}
		RequestToken t = new RequestToken();
		t.secret = token();
		t.callback = p.get("oauth_callback");
		String key = token();
		requestTokens.put(key, t);
		c.contentType = "text/plain";
		return form("oauth_token", key, "oauth_token_secret", t.secret, "oauth_callback_confirmed", "true");
	}

	/**
	 * GET oauth/authorize?oauth_token= : the page where the user signs in and allows the app; its form POSTs
	 * oauth_token and screen_name back, which sends the browser to the callback with the verifier.
	 */
	private synchronized String authorize(Call c) {
		String key = c.param("oauth_token");
		RequestToken t = key == null ? null : requestTokens.get(key);
		c.contentType = "text/html; charset=utf-8";
		if (t == null) {
			c.status = 403;
			return "<html><body>This request token is not valid.</body></html>";
		}
		if (c.method.equals("GET") || c.param("screen_name") == null) {
			return "<html><body><form method=\"post\" action=\"/twitter/oauth/authorize\">"
					+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + key + "\"/>"
					+ "<input name=\"screen_name\"/><input type=\"submit\" value=\"Authorize app\"/></form></body></html>";
		}
		Account a = accounts.get(c.param("screen_name").toLowerCase());
		if (a == null) {
			c.status = 403;
			return "<html><body>No such account.</body></html>";
		}
		t.account = a;
		t.verifier = token().substring(0, 8);
		c.status = 302;
		c.location = t.callback + (t.callback.contains("?") ? "&" : "?")
				+ form("oauth_token", key, "oauth_verifier", t.verifier);
		return "";
	}

	/** POST oauth/access_token (the authorized request token and its verifier in the header). */
	private synchronized String accessToken(Call c) {
		Map<String, String> p = oauth(c);
		RequestToken t = requestTokens.get(String.valueOf(p.get("oauth_token")));
		if (t == null || t.verifier == null || !t.verifier.equals(p.get("oauth_verifier"))) {
			return fail(c, 401, "Invalid request token or verifier");
		}
		requestTokens.remove(p.get("oauth_token"));
		String key = t.account.id + "-" + token();
		String secret = token();
		accessTokens.put(key, new Object[] { secret, t.account });
		c.contentType = "text/plain";
		return form("oauth_token", key, "oauth_token_secret", secret, "user_id", String.valueOf(t.account.id),
				"screen_name", t.account.screenName);
	}

	/** The account the request's access token names, or null. */
	private synchronized Account caller(Call c) {
		Object[] a = accessTokens.get(String.valueOf(oauth(c).get("oauth_token")));
		return a == null ? null : (Account) a[1];
	}

	private String user(Account a) {
		return a == null ? null : json("id", a.id, "screen_name", a.screenName, "name", a.screenName,
				"statuses_count", a.statuses.size(), "friends_count", a.follows.size(), "created_at", date(new Date()));
	}

	private static String date(Date d) {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(d);
	}

	private String authorized(Call c, String answer) {
		c.contentType = "application/json";
		return answer != null ? answer : fail(c, 401, "Could not authenticate you");
	}

	private String settings(Call c) {
		Account a = caller(c);
		return authorized(c, a == null ? null : json("screen_name", a.screenName, "language", "en",
				"sleep_time", new StringBuilder(json("enabled", false, "start_time", null, "end_time", null)), "trend_location", new StringBuilder("[]"),
				"time_zone", new StringBuilder(json("name", "London", "tzinfo_name", "Europe/London", "utc_offset", 0)),
				"geo_enabled", false, "always_use_https", false, "discoverable_by_email", false));
	}

	/** POST statuses/update.json, status= */
	private synchronized String update(Call c) {
		Account a = caller(c);
		String text = c.param("status");
		if (a != null && (text == null || text.length() == 0 || text.length() > 140)) {
			return fail(c, 403, "Status is missing or over 140 characters");
		}
		if (a != null) {
			a.statuses.add(text);
		}
		return authorized(c, a == null ? null : json("id", nextStatusId++, "text", text, "created_at",
				date(new Date()), "user", new StringBuilder(user(a))));
	}

	/** GET friendships/exists.json?user_a=&user_b= : whether user_a follows user_b. */
	private synchronized String exists(Call c) {
		Account a = accounts.get(String.valueOf(c.param("user_a")).toLowerCase());
		Account b = accounts.get(String.valueOf(c.param("user_b")).toLowerCase());
		if (caller(c) != null && (a == null || b == null)) {
			return fail(c, 404, "Could not find both specified users");
		}
		return authorized(c, caller(c) == null ? null : String.valueOf(a.follows.contains(b.screenName)));
	}

	/** POST friendships/create.json, screen_name= */
	private synchronized String follow(Call c) {
		Account a = caller(c);
		Account b = accounts.get(String.valueOf(c.param("screen_name")).toLowerCase());
		if (a != null && b == null) {
			return fail(c, 404, "Sorry, that page does not exist");
		}
		if (a != null) {
			a.follows.add(b.screenName);
		}
		return authorized(c, a == null ? null : user(b));
	}

	/**
	 * A JSON object from alternating names and values: strings are quoted, other values (numbers, booleans, and
	 * nested JSON passed as a StringBuilder) are written as they are.
	 */
	static String json(Object... kv) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			b.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":");
			if (kv[i + 1] instanceof String) {
				b.append('"').append(((String) kv[i + 1]).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			} else {
				b.append(kv[i + 1]);
			}
		}
		return b.append('}').toString();
	}
}
