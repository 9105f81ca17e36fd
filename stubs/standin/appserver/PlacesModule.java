/*
 * Part of the app-server stand-in (see AppServer): places (jobs-api B10) and the members checked in at them
 * (B5 "Place users"). Venues carry coordinates and a category (1 pub .. 11 art gallery/museum); a member is
 * checked in at one venue at most.
 */
package standin.appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlacesModule implements Module {

	static class Venue {
		int id;
		String name, address1, address2 = "", region = "", town, postcode, telephone;
		int category;
		double lat, lon;
	}

	final List<Venue> venues = new ArrayList<Venue>();
	/** Member id to the id of the venue he is checked in at. */
	public final Map<Integer, Integer> checkins = new LinkedHashMap<Integer, Integer>();

	public PlacesModule() {
		add("The Yard", 2, "57 Rupert Street", "W1D 7PL", "London", 51.5116, -0.1340);
		add("Comptons", 1, "51 Old Compton Street", "W1D 6HJ", "London", 51.5130, -0.1320);
		add("Heaven", 3, "Villiers Street", "WC2N 6NG", "London", 51.5077, -0.1235);
		add("Balans Cafe", 4, "60 Old Compton Street", "W1D 4UG", "London", 51.5131, -0.1318);
		add("Royal Vauxhall Tavern", 1, "372 Kennington Lane", "SE11 5HY", "London", 51.4857, -0.1232);
		add("Via", 2, "28 Canal Street", "M1 3EZ", "Manchester", 53.4771, -2.2362);
	}

	private Venue add(String name, int category, String address1, String postcode, String town, double lat,
			double lon) {
		Venue v = new Venue();
		v.id = venues.size() + 1;
		v.name = name;
		v.category = category;
		v.address1 = address1;
		v.postcode = postcode;
		v.town = town;
		v.lat = lat;
		v.lon = lon;
		venues.add(v);
		return v;
	}

	@Override
	public void install(AppServer server) {
		server.route("venues/list", call -> {
			List<String> r = call.rest("venues/list");
			int page = r.isEmpty() ? 1 : Integer.parseInt(r.get(0));
			double[] at = UsersNearModule.point(call, r, 1);
			List<Venue> all = sorted(at);
			int from = Math.min((page - 1) * UsersNearModule.PAGE, all.size());
			List<Venue> part = all.subList(from, Math.min(from + UsersNearModule.PAGE, all.size()));
			StringBuilder b = new StringBuilder("<data><venues").append(
					Xml.attrs("all_venues", all.size(), "returned_venues", part.size())).append('>');
			for (Venue v : part) {
				b.append(xml(v, at));
			}
			return b.append("</venues></data>").toString();
		});
		server.route("venues/bubbles", call -> {
			List<String> r = call.rest("venues/bubbles");
			double lat = Double.parseDouble(r.get(0));
			double lon = Double.parseDouble(r.get(1));
			double half = Double.parseDouble(r.get(3)) / 111.0 / 2;
			double halfLon = half / Math.max(0.1, Math.cos(Math.toRadians(lat)));
			boolean zoomedOut = Integer.parseInt(r.get(2)) < 11;
			double[] at = { lat, lon };
			List<Venue> in = new ArrayList<Venue>();
			for (Venue v : sorted(at)) {
				if (Math.abs(v.lat - lat) <= half && Math.abs(v.lon - lon) <= halfLon) {
					in.add(v);
				}
			}
			StringBuilder b = new StringBuilder("<data><bubbles>");
			if (zoomedOut && in.size() > 1) {
				double sLat = 0, sLon = 0;
				for (Venue v : in) {
					sLat += v.lat;
					sLon += v.lon;
				}
				b.append("<item").append(Xml.attrs("type", "bubble", "num", in.size(), "lat",
						(float) (sLat / in.size()), "lon", (float) (sLon / in.size()))).append("/>");
			} else {
				for (Venue v : in) {
					b.append("<item type=\"venue\">").append(xml(v, at)).append("</item>");
				}
			}
			return b.append("</bubbles></data>").toString();
		});
		server.route("venue_users/list", call -> {
			List<String> r = call.rest("venue_users/list");
			Venue v = venue(r.get(0));
			int page = r.size() > 1 ? Integer.parseInt(r.get(1)) : 1;
			double[] at = UsersNearModule.point(call, r, 2);
			List<Users.User> there = new ArrayList<Users.User>();
			for (Map.Entry<Integer, Integer> e : checkins.entrySet()) {
				if (e.getValue() == v.id) {
					there.add(call.server.users.byId(e.getKey()));
				}
			}
			return UsersNearModule.page(call, there, page, at, "venue_name", v.name);
		});
		server.route("venue_users/checkin", call -> {
			Venue v = venue(call.rest("venue_users/checkin").get(0));
			checkins.put(call.user().id, v.id);
			return AppServer.response(1, "You are checked in at " + v.name);
		});
		server.route("venue_users/checkout", call -> {
			Venue v = venue(call.rest("venue_users/checkout").get(0));
			Integer at = checkins.get(call.user().id);
			if (at == null || at != v.id) {
				return AppServer.response(0, "You are not checked in at " + v.name);
			}
			checkins.remove(call.user().id);
			return AppServer.response(1, "You are checked out of " + v.name);
		});
		server.route("venue/add", call -> {
			call.user();
			String name = call.param("name") == null ? "" : call.param("name").trim();
			if (name.length() == 0) {
				return AppServer.response(0, "Please enter the name of the place");
			}
			String cat = call.param("venue_category_id");
			Venue v = add(name, cat == null ? 0 : Integer.parseInt(cat), call.param("address1"),
					call.param("postcode"), "", Double.parseDouble(call.param("latitude")),
					Double.parseDouble(call.param("longitude")));
			v.telephone = call.param("telephone");
			return AppServer.response(1, v.name + " has been added to places");
		});
	}

	private Venue venue(String id) throws AppServer.ApiError {
		for (Venue v : venues) {
			if (String.valueOf(v.id).equals(id)) {
				return v;
			}
		}
		throw new AppServer.ApiError("NOT_FOUND", "No such place");
	}

	private int users(Venue v) {
		int n = 0;
		for (Integer id : checkins.values()) {
			n += id == v.id ? 1 : 0;
		}
		return n;
	}

	/** Nearest to the point first; without one, the busiest first. */
	private List<Venue> sorted(double[] at) {
		List<Venue> all = new ArrayList<Venue>(venues);
		if (at != null) {
			all.sort((a, b) -> Double.compare(Users.miles(a.lat, a.lon, at[0], at[1]),
					Users.miles(b.lat, b.lon, at[0], at[1])));
		} else {
			all.sort((a, b) -> users(b) - users(a));
		}
		return all;
	}

	private String xml(Venue v, double[] at) {
		int rank = 1;
		for (Venue o : venues) {
			rank += users(o) > users(v) ? 1 : 0;
		}
		return "<venue" + Xml.attrs("id", v.id, "ranking", rank, "users_no", users(v), "distance", at == null ? null
				: String.format(java.util.Locale.US, "%.1f miles", Users.miles(v.lat, v.lon, at[0], at[1])),
				"latitude", v.lat, "longitude", v.lon) + "><details" + Xml.attrs("name", v.name, "category",
				v.category) + "/><address" + Xml.attrs("address1", v.address1, "address2", v.address2, "region",
				v.region, "town", v.town, "postcode", v.postcode) + "/></venue>";
	}
}
