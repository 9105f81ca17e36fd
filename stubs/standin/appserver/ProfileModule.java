/*
 * Part of the app-server stand-in (see AppServer): the signed-in member's own profile (jobs-api B3): the config
 * document with the picker values (profile_settings) and mobile settings, personal-info edits, location sharing
 * and the shout. Every change goes into the member's USER attributes, so the next config and
 * every list show it.
 */
package standin.appserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileModule implements Module {

	/** Picker values by select type; height and weight list every value of their range. */
	final Map<String, List<String>> settings = new LinkedHashMap<String, List<String>>();
	/** mobile_settings: name to integer. */
	final Map<String, Integer> mobileSettings = new LinkedHashMap<String, Integer>();
	private static final String[] PERSONAL = { "height", "weight", "build", "ethnic", "body_hair", "facial_hair",
			"into", "mood", "birthday", "current_location", "latitude", "longitude", "dc_status" };

	@Override
	public void install(AppServer server) {
		settings.put("build", Arrays.asList("Slim", "Average", "Athletic", "Muscular", "Stocky", "Large"));
		settings.put("ethnic", Arrays.asList("Asian", "Black", "Latino", "Middle Eastern", "Mixed", "White", "Other"));
		settings.put("body_hair", Arrays.asList("Smooth", "Some", "Hairy", "Very hairy"));
		settings.put("facial_hair", Arrays.asList("None", "Stubble", "Moustache", "Goatee", "Beard"));
		settings.put("height", range(153, 213));
		settings.put("weight", range(99, 436));
		mobileSettings.put("message_video_maximum_size", 5 * 1024 * 1024);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (Users.User u : server.users.all()) {
			u.attrs.putIfAbsent("birthday", (year - Integer.parseInt(u.attrs.getOrDefault("age", "30"))) + "-01-01");
			u.attrs.putIfAbsent("into", "0");
			u.attrs.putIfAbsent("mood", "1");
			u.attrs.putIfAbsent("dc_status", "3");
			for (String type : new String[] { "build", "ethnic", "body_hair", "facial_hair" }) {
				u.attrs.putIfAbsent(type, settings.get(type).get(u.id % settings.get(type).size()));
			}
		}
		server.route("config", this::config);
		server.route("edit_profile/personal", this::personal);
		server.route("edit_profile/share_location", this::shareLocation);
		server.route("edit_profile/shout", this::shout);
	}

	private static List<String> range(int from, int to) {
		String[] out = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			out[i - from] = String.valueOf(i);
		}
		return Arrays.asList(out);
	}

	private String config(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		StringBuilder b = new StringBuilder(me.xml("user")).append("<profile_settings>");
		for (Map.Entry<String, List<String>> e : settings.entrySet()) {
			b.append("<select").append(Xml.attrs("type", e.getKey())).append('>');
			for (String v : e.getValue()) {
				b.append("<option").append(Xml.attrs("value", v)).append("/>");
			}
			b.append("</select>");
		}
		b.append("</profile_settings><mobile_settings>");
		for (Map.Entry<String, Integer> e : mobileSettings.entrySet()) {
			b.append("<setting").append(Xml.attrs("id", e.getKey())).append('>').append(e.getValue())
					.append("</setting>");
		}
		b.append("</mobile_settings><hotlist>");
		for (int id : me.hotlist) {
			b.append("<item").append(Xml.attrs("id", id)).append("/>");
		}
		return Xml.data(b.append("</hotlist>").toString());
	}

	/** edit_profile/personal/?height=&weight=&...: stores each field given; an empty or "null" value clears it. */
	private String personal(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String birthday = call.param("birthday");
		if (birthday != null && birthday.length() > 0) {
			try {
				Date d = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
				Calendar adult = Calendar.getInstance();
				adult.add(Calendar.YEAR, -18);
				if (d.after(adult.getTime())) {
					return AppServer.response(0, "You must be 18 or over");
				}
				Calendar c = Calendar.getInstance();
				int age = c.get(Calendar.YEAR);
				c.setTime(d);
				age -= c.get(Calendar.YEAR);
				c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
				me.attrs.put("age", String.valueOf(c.getTime().after(new Date()) ? age - 1 : age));
			} catch (ParseException e) {
				return AppServer.response(0, "Bad birthday");
			}
		}
		for (String name : PERSONAL) {
			String v = call.param(name);
			if (v == null) {
				continue;
			}
			if (v.length() == 0 || v.equals("null")) {
				me.attrs.remove(name);
			} else {
				me.attrs.put(name, v);
			}
		}
		return AppServer.response(1, "Updated");
	}

	private String shareLocation(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String share = call.param("share");
		if (!"1".equals(share) && !"-1".equals(share)) {
			return AppServer.response(0, "share must be 1 or -1");
		}
		me.attrs.put("share_location", share);
		return AppServer.response(1, "Updated");
	}

	private String shout(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String text = call.param("shout");
		if (text == null || text.trim().length() == 0) {
			me.children.remove("shout");
		} else {
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			me.children.put("shout", "<shout" + Xml.attrs("date", now) + ">" + Xml.esc(text.trim()) + "</shout>");
		}
		return AppServer.response(1, "Shout added");
	}
}
