/*
 * Part of the app-server stand-in (see AppServer): registration (jobs-api B2). Each field is checked against the
 * members and the request; a valid form adds a member who can then log in.
 */
package standin.appserver;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistrationModule implements Module {

	@Override
	public void install(AppServer server) {
		server.route("registration", this::register);
	}

	private String register(Call call) {
		Map<String, String> errors = new LinkedHashMap<String, String>();
		String name = value(call, "username");
		String password = value(call, "password");
		String email = value(call, "email");
		if (name.length() < 3) {
			errors.put("username", "Choose a profile name of at least 3 characters");
		} else if (call.server.users.byNickname(name) != null) {
			errors.put("username", "The profile name " + name + " is taken");
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			errors.put("email", "Enter a valid e-mail address");
		} else {
			for (Users.User u : call.server.users.all()) {
				if (email.equalsIgnoreCase(u.get("email"))) {
					errors.put("email", "The e-mail address is registered already");
				}
			}
		}
		int age = age(value(call, "birthday"));
		if (age < 0) {
			errors.put("birthday", "Enter your birthday");
		} else if (age < 18) {
			errors.put("birthday", "You must be 18 or over");
		}
		String lat = value(call, "latitude");
		String lon = value(call, "longitude");
		try {
			Double.parseDouble(lat);
			Double.parseDouble(lon);
		} catch (NumberFormatException e) {
			errors.put("location", "Choose your location");
		}
		if (password.length() < 6) {
			errors.put("password", "Choose a password of at least 6 characters");
		}
		if (!errors.isEmpty()) {
			StringBuilder b = new StringBuilder("<response status=\"0\" message=\"Please correct the form\"><errors>");
			for (Map.Entry<String, String> e : errors.entrySet()) {
				b.append("<field").append(Xml.attrs("name", e.getKey(), "message", e.getValue())).append("/>");
			}
			return b.append("</errors></response>").toString();
		}
		Users.User u = call.server.users.add(name, password);
		u.attrs.put("age", String.valueOf(age));
		u.attrs.put("birthday", value(call, "birthday"));
		u.attrs.put("email", email);
		u.attrs.put("country", value(call, "country_iso2"));
		u.attrs.put("latitude", lat);
		u.attrs.put("longitude", lon);
		u.attrs.put("account_type", "1");
		return AppServer.response(1, "Welcome to Maleforce, " + name);
	}

	private static String value(Call call, String name) {
		String v = call.param(name);
		return v == null ? "" : v.trim();
	}

	/** Whole years since a YYYY-M-D birthday, or -1 when it does not parse. */
	static int age(String birthday) {
		String[] p = birthday.split("-");
		try {
			Calendar born = new GregorianCalendar(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1,
					Integer.parseInt(p[2]));
			Calendar now = Calendar.getInstance();
			int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			born.add(Calendar.YEAR, years);
			return born.after(now) ? years - 1 : years;
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
