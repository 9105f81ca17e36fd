/*
 * Part of the app-server stand-in (see AppServer): what the splash screen loads (jobs-api B13):
 * the NAS document (countries, networks and their numbers) and the version/alerts document.
 * A test sets `answer` to have the server report a newer version, maintenance or a block.
 */
package standin.appserver;

import java.util.ArrayList;
import java.util.List;

public class StartupModule implements Module {

	public enum Answer {
		/** The app is the latest version: version status 0. */
		CURRENT,
		/** A newer version may be downloaded: version status 4. */
		NEWER_VERSION,
		/** A newer version must be downloaded: version status 5 (the update dialog without Cancel). */
		NEWER_VERSION_REQUIRED,
		/** Every startup request is answered 503 with {@code <error id="MAINTENANCE">}. */
		MAINTENANCE,
		/** Every startup request is redirected to the operator's block page on another host. */
		BLOCKED
	}

	/** The block page an operator's filter redirects to; another host than base_url's 127.0.0.1. */
	public static final String BLOCK_PAGE = "http://localhost:" + AppServer.PORT + "/unblock";

	public volatile Answer answer = Answer.CURRENT;
	public String appVersion = "2.0";
	public String newerVersion = "2.1";
	public String downloadLocation = "http://127.0.0.1:" + AppServer.PORT + "/download/maleforce.apk";
	public String notes = "Faster maps and a new places list";
	/** App alerts: {id, link, message}. */
	public final List<String[]> alerts = new ArrayList<String[]>();
	/** NAS numbers, codes as in the nas_* strings, by country code ("ZZ" is the default country): {network, number code, is_sms, dial, shortcode, keyword, cost, currency, rate, tariff}. */
	public final List<String[]> numbers = new ArrayList<String[]>();

	public StartupModule() {
		alerts.add(new String[] { "1", "http://127.0.0.1:" + AppServer.PORT + "/news", "Welcome to the new Maleforce" });
		number("ZZ", "Any network", "MF_MAIN", "false", "+441234500001", "", "", "0.35", "GBP", "/min", "35p/min. ");
		number("ZZ", "Any network", "MF_VOIPIAX_FREE", "false", "7000", "", "", "0", "GBP", "", "free");
		number("ZZ", "Any network", "MF_HELPDESK", "false", "+441234500009", "", "", "0.10", "GBP", "/min", "10p/min");
		number("ZZ", "Any network", "PN_PREFIX", "false", "+4412345", "", "", "", "", "", "Numbers starting +4412345 are premium rate. ");
		number("GB", "Vodafone", "MF_MAIN", "false", "+441234500005", "", "", "0.35", "GBP", "/min", "Vodafone: 35p/min. ");
		number("GB", "Vodafone", "MF_HELPDESK", "false", "+441234500009", "", "", "0.10", "GBP", "/min", "Helpdesk 10p/min. ");
		number("GB", "Vodafone", "MF_DAYPASS_CALL", "false", "+441234500002", "", "", "1.50", "GBP", "/day", "GBP 1.50/day");
		number("GB", "Vodafone", "MF_DAYPASS_BUY2CALL", "false", "+441234500003", "", "", "1.50", "GBP", "/day", "Day pass GBP 1.50/day. ");
		number("GB", "Vodafone", "MF_DAYPASS_SMS", "true", "", "80880", "DAYPASS", "1.50", "GBP", "/day", "Day pass by text GBP 1.50/day. ");
		number("GB", "O2", "MF_MAIN", "false", "+441234500004", "", "", "0.35", "GBP", "/min", "O2: 35p/min. ");
	}

	private void number(String... v) {
		numbers.add(v);
	}

	@Override
	public void install(AppServer server) {
		server.route("nas", this::nas);
		server.route("version", this::version);
	}

	private void check(Call call) throws AppServer.ApiError {
		if (answer == Answer.MAINTENANCE) {
			call.status = 503;
			throw new AppServer.ApiError("MAINTENANCE", "Maleforce is down for maintenance");
		}
		if (answer == Answer.BLOCKED) {
			call.status = 302;
			call.location = BLOCK_PAGE;
		}
	}

	/** GET nas: countries with network-selection when they have several networks. */
	private String nas(Call call) throws AppServer.ApiError {
		check(call);
		StringBuilder b = new StringBuilder("<nas>");
		List<String> countries = new ArrayList<String>();
		for (String[] n : numbers) {
			if (!countries.contains(n[0])) {
				countries.add(n[0]);
			}
		}
		for (String country : countries) {
			List<String> networks = new ArrayList<String>();
			for (String[] n : numbers) {
				if (n[0].equals(country) && !networks.contains(n[1])) {
					networks.add(n[1]);
				}
			}
			b.append("<country").append(Xml.attrs("code", country, "network-selection", networks.size() > 1)).append('>');
			for (String network : networks) {
				b.append("<network").append(Xml.attrs("name", network)).append('>');
				for (String[] n : numbers) {
					if (n[0].equals(country) && n[1].equals(network)) {
						b.append("<number").append(Xml.attrs("code", n[2], "is_sms", n[3])).append('>');
						String[] tags = { "dial", "shortcode", "keyword", "cost", "currency", "rate", "tariff" };
						for (int i = 0; i < tags.length; i++) {
							b.append('<').append(tags[i]).append('>').append(Xml.esc(n[4 + i])).append("</").append(tags[i]).append('>');
						}
						b.append("</number>");
					}
				}
				b.append("</network>");
			}
			b.append("</country>");
		}
		return b.append("</nas>").toString();
	}

	/** GET version: the version status by `answer`, and the app alerts. */
	private String version(Call call) throws AppServer.ApiError {
		check(call);
		boolean newer = answer == Answer.NEWER_VERSION || answer == Answer.NEWER_VERSION_REQUIRED;
		int status = answer == Answer.NEWER_VERSION_REQUIRED ? 5 : newer ? 4 : 0;
		StringBuilder b = new StringBuilder("<version").append(Xml.attrs("status", status, "current_version",
				newer ? newerVersion : appVersion)).append('>');
		if (newer) {
			b.append("<location>").append(Xml.esc(downloadLocation)).append("</location><notes>").append(Xml.esc(notes))
					.append("</notes>");
		}
		b.append("</version><app_alerts").append(Xml.attrs("all", alerts.size())).append('>');
		for (String[] a : alerts) {
			b.append("<item").append(Xml.attrs("id", a[0], "link", a[1])).append('>').append(Xml.esc(a[2])).append("</item>");
		}
		return "<data>" + b.append("</app_alerts>") + "</data>";
	}
}
