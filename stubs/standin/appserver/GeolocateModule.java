/*
 * Part of the app-server stand-in (see AppServer): location search (jobs-api B11), answered from a small
 * table of places. A query "text" or "text, CC" (national search) matches the places whose address or
 * postcode holds the text, in country CC when given.
 */
package standin.appserver;

import java.util.Locale;

public class GeolocateModule implements Module {

	/** address, postcode, country, latitude, longitude */
	static final String[][] PLACES = {
		{ "Soho, London", "W1D 3QU", "GB", "51.5136", "-0.1365" },
		{ "Camden Town, London", "NW1 8NH", "GB", "51.5390", "-0.1426" },
		{ "Vauxhall, London", "SE11 5JH", "GB", "51.4861", "-0.1253" },
		{ "Old Compton Street, London", "W1D 4UW", "GB", "51.5131", "-0.1317" },
		{ "Canal Street, Manchester", "M1 3HE", "GB", "53.4770", "-2.2360" },
		{ "Kemptown, Brighton", "BN2 1TB", "GB", "50.8190", "-0.1270" },
		{ "Chelsea, New York", "10011", "US", "40.7465", "-74.0014" },
		{ "Castro, San Francisco", "94114", "US", "37.7609", "-122.4350" },
	};

	@Override
	public void install(AppServer server) {
		server.route("geolocate", call -> {
			String query = call.param("query") == null ? "" : call.param("query").trim();
			String text = query;
			String country = null;
			int comma = query.lastIndexOf(',');
			if (comma >= 0 && query.substring(comma + 1).trim().matches("[A-Za-z]{2}")) {
				text = query.substring(0, comma).trim();
				country = query.substring(comma + 1).trim().toUpperCase(Locale.US);
			}
			String t = text.toLowerCase(Locale.US);
			StringBuilder b = new StringBuilder();
			int found = 0;
			for (String[] p : PLACES) {
				if (t.length() > 0 && (country == null || country.equals(p[2]))
						&& (p[0].toLowerCase(Locale.US).contains(t) || p[1].toLowerCase(Locale.US).startsWith(t))) {
					b.append("<location").append(Xml.attrs("address", p[0], "postcode", p[1], "latitude", p[3],
							"longitude", p[4])).append("/>");
					found++;
				}
			}
			return "<data" + Xml.attrs("query", query, "response", found + " locations found") + "><locations>" + b
					+ "</locations></data>";
		});
	}
}
