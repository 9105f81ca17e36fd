/*
 * Part of the app-server stand-in (see AppServer): members near a point (jobs-api B5) and the member's own
 * location (B3 "Profile location"). Answers from the members' stored coordinates.
 */
package standin.appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UsersNearModule implements Module {

	/** Members a page of users/{page}/ holds (the gallery counts pages of 16). */
	static final int PAGE = 16;

	@Override
	public void install(AppServer server) {
		server.route("users", call -> {
			List<String> rest = call.rest("users");
			int page = rest.isEmpty() ? 1 : Integer.parseInt(rest.get(0));
			double[] at = point(call, rest, 1);
			return page(call, near(call, at), page, at);
		});
		server.route("bubbles", call -> {
			List<String> r = call.rest("bubbles");
			return bubbles(call, Double.parseDouble(r.get(0)), Double.parseDouble(r.get(1)),
					Integer.parseInt(r.get(2)), Double.parseDouble(r.get(3)));
		});
		server.route("edit_profile/location", call -> {
			List<String> r = call.rest("edit_profile/location");
			Users.User u = call.user();
			u.attrs.put("latitude", String.valueOf(Double.parseDouble(r.get(0))));
			u.attrs.put("longitude", String.valueOf(Double.parseDouble(r.get(1))));
			return AppServer.response(1, "Your location has been updated");
		});
	}

	/** The point a request names at rest[from], rest[from+1]; else the caller's own location; else null. */
	static double[] point(Call call, List<String> rest, int from) {
		if (rest.size() > from + 1) {
			return new double[] { Double.parseDouble(rest.get(from)), Double.parseDouble(rest.get(from + 1)) };
		}
		Users.User me = call.userOrNull();
		return me == null || me.get("latitude") == null ? null : new double[] { me.lat(), me.lon() };
	}

	/** The other members (but those blocked either way), nearest to the point first (by id without a point). */
	static List<Users.User> near(Call call, double[] at) {
		List<Users.User> out = new ArrayList<Users.User>();
		Users.User me = call.userOrNull();
		for (Users.User u : call.server.users.all()) {
			if (u != me && u.get("latitude") != null
					&& (me == null || !call.server.module(MemberActionsModule.class).blocks(me.id, u.id))) {
				out.add(u);
			}
		}
		if (at != null) {
			out.sort((a, b) -> Double.compare(miles(a, at), miles(b, at)));
		}
		return out;
	}

	static double miles(Users.User u, double[] at) {
		return Users.miles(u.lat(), u.lon(), at[0], at[1]);
	}

	/** A UsersParser document: page (from 1) of the members, with their distance from the point. */
	static String page(Call call, List<Users.User> all, int page, double[] at, Object... extra) {
		StringBuilder b = new StringBuilder();
		int from = Math.min((page - 1) * PAGE, all.size());
		List<Users.User> part = all.subList(from, Math.min(from + PAGE, all.size()));
		b.append("<users").append(Xml.attrs("all_users", all.size(), "returned_users", part.size())).append('>');
		for (Users.User u : part) {
			Object[] attrs = Arrays.copyOf(extra, extra.length + 2);
			attrs[extra.length] = "distance";
			attrs[extra.length + 1] = at == null ? null : String.format(Locale.US, "%.1f miles", miles(u, at));
			b.append(xml(u, "user", attrs));
		}
		return Xml.data(b.append("</users>").toString());
	}

	/** The USER element; a member who never set his phone status has none (dc_status 0). */
	static String xml(Users.User u, String element, Object... extra) {
		if (u.get("dc_status") != null) {
			return u.xml(element, extra);
		}
		Object[] attrs = Arrays.copyOf(extra, extra.length + 2);
		attrs[extra.length] = "dc_status";
		attrs[extra.length + 1] = "0";
		return u.xml(element, attrs);
	}

	/**
	 * A BubblesController document for the map area: members inside it, those sharing a cell of a 4x4 grid
	 * over the area joined in one bubble while the map is zoomed out (map zoom below 15; the request
	 * carries zoom - 1).
	 */
	static String bubbles(Call call, double lat, double lon, int zoom, double spanKm) {
		double halfLat = spanKm / 111.0 / 2;
		double halfLon = halfLat / Math.max(0.1, Math.cos(Math.toRadians(lat)));
		List<List<Users.User>> cells = new ArrayList<List<Users.User>>();
		for (int i = 0; i < 16; i++) {
			cells.add(new ArrayList<Users.User>());
		}
		for (Users.User u : near(call, new double[] { lat, lon })) {
			double y = (u.lat() - (lat - halfLat)) / (2 * halfLat);
			double x = (u.lon() - (lon - halfLon)) / (2 * halfLon);
			if (x >= 0 && x < 1 && y >= 0 && y < 1) {
				cells.get((int) (y * 4) * 4 + (int) (x * 4)).add(u);
			}
		}
		StringBuilder b = new StringBuilder("<bubbles>");
		for (List<Users.User> cell : cells) {
			if (cell.size() > 1 && zoom < 14) {
				double sLat = 0, sLon = 0;
				for (Users.User u : cell) {
					sLat += u.lat();
					sLon += u.lon();
				}
				b.append("<item").append(Xml.attrs("type", "bubble", "num", cell.size(), "lat",
						(float) (sLat / cell.size()), "lon", (float) (sLon / cell.size()))).append("/>");
			} else {
				for (Users.User u : cell) {
					b.append("<item type=\"user\">").append(xml(u, "details")).append("</item>");
				}
			}
		}
		return Xml.data(b.append("</bubbles>").toString());
	}
}
