/*
 * Part of the app-server stand-in (see AppServer): the members, with the attributes of their USER element
 * (jobs-api B0 "USER element"), their children (shout, photos, gallery, ...) and their session tokens.
 */
package standin.appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Users {

	public static class User {
		public final int id;
		public String nickname;
		public String password;
		public String token;
		/** Attributes of the USER element, in order: age, latitude, dc_status, ... */
		public final Map<String, String> attrs = new LinkedHashMap<String, String>();
		/** Ids of the members on this member's hotlist, in the order added. */
		public final Set<Integer> hotlist = new LinkedHashSet<Integer>();
		/** Child elements of the USER element by name (shout, photos, audio, video, gallery), as XML. */
		public final Map<String, String> children = new LinkedHashMap<String, String>();

		User(int id, String nickname, String password) {
			this.id = id;
			this.nickname = nickname;
			this.password = password;
		}

		public String get(String attr) {
			return attrs.get(attr);
		}

		public double lat() {
			return Double.parseDouble(attrs.getOrDefault("latitude", "0"));
		}

		public double lon() {
			return Double.parseDouble(attrs.getOrDefault("longitude", "0"));
		}

		/** The USER element ("user", or "details" inside bubbles), with extra attributes given as name/value pairs. */
		public String xml(String element, Object... extra) {
			StringBuilder b = new StringBuilder("<").append(element)
					.append(Xml.attrs("id", id, "profilename", nickname));
			for (Map.Entry<String, String> e : attrs.entrySet()) {
				b.append(Xml.attrs(e.getKey(), e.getValue()));
			}
			b.append(Xml.attrs(extra)).append('>');
			for (String c : children.values()) {
				b.append(c);
			}
			return b.append("</").append(element).append('>').toString();
		}
	}

	private final List<User> all = new ArrayList<User>();

	public Users() {
		// Seed members around London; the first one is the tests' usual login.
		add("alex", "secret", "51.5074", "-0.1278", "31", "1");
		add("ben", "secret", "51.5155", "-0.1419", "27", "2");
		add("carl", "secret", "51.5033", "-0.1195", "45", "1");
		add("dan", "secret", "51.4700", "-0.4543", "38", "1");
	}

	private void add(String nick, String password, String lat, String lon, String age, String accountType) {
		User u = add(nick, password);
		u.attrs.put("age", age);
		u.attrs.put("latitude", lat);
		u.attrs.put("longitude", lon);
		u.attrs.put("account_type", accountType);
		u.attrs.put("account_verified", "1");
		u.attrs.put("online", "1");
	}

	public synchronized User add(String nickname, String password) {
		User u = new User(all.size() + 1, nickname, password);
		// The member's unread messages (the dashboard badge); a messages module keeps it current.
		u.attrs.put("unread_messages", "0");
		all.add(u);
		return u;
	}

	public synchronized List<User> all() {
		return new ArrayList<User>(all);
	}

	public synchronized User byId(int id) {
		for (User u : all) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	public synchronized User byNickname(String nick) {
		for (User u : all) {
			if (u.nickname.equalsIgnoreCase(nick)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User byToken(String token) {
		if (token == null || token.length() == 0) {
			return null;
		}
		for (User u : all) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	/** A new session token for the user. */
	public synchronized String signIn(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	/** Distance in miles between two members (haversine). */
	public static double miles(double lat1, double lon1, double lat2, double lon2) {
		double r = 3958.8;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}
}
