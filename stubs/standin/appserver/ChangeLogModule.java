/*
 * Part of the app-server stand-in (see AppServer): the change log (jobs-api B14), one app_status element per
 * announcement the server holds.
 */
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeLogModule implements Module {

	private final List<String[]> announcements = new ArrayList<String[]>();

	public ChangeLogModule() {
		announce("Version 2.0", "2012-03-01 10:00:00", "Places, check-ins and the new dashboard");
		announce("Version 2.1", "2012-05-14 09:30:00", "Free calls over the internet");
	}

	/** Adds an announcement; the newest is listed first. */
	public synchronized void announce(String title, String date, String note) {
		announcements.add(0, new String[] { title, date, note });
	}

	public void announce(String title, String note) {
		announce(title, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), note);
	}

	@Override
	public void install(AppServer server) {
		server.route("app_status", call -> list());
	}

	private synchronized String list() {
		StringBuilder b = new StringBuilder("<data>");
		for (String[] a : announcements) {
			b.append("<app_status").append(Xml.attrs("title", a[0], "date", a[1])).append('>').append(Xml.esc(a[2]))
					.append("</app_status>");
		}
		return b.append("</data>").toString();
	}
}
