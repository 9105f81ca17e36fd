/*
 * Part of the app-server stand-in (see AppServer): the notification poll (jobs-api B17) at notifications_url. Each
 * message a member received is an event for that member (type 31 with an attachment, else 22), addressed by the
 * member's session token and named by the sender. Newest first: the app stops reading at the first event it has
 * seen.
 */
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationsModule implements Module {

	@Override
	public void install(AppServer server) {
		// /notifications/{release}/{language}/events
		server.route("/notifications", call -> events(server));
	}

	private String events(AppServer server) {
		MessagesModule messages = server.module(MessagesModule.class);
		List<MessagesModule.Message> all = new ArrayList<MessagesModule.Message>();
		for (Users.User u : server.users.all()) {
			all.addAll(messages.messagesFor(u.id));
		}
		all.sort((a, b) -> b.id - a.id);
		SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		StringBuilder b = new StringBuilder("<events").append(Xml.attrs("latestEventId", all.isEmpty() ? 0
				: all.get(0).id, "lastModified", (all.isEmpty() ? new Date() : all.get(0).date).getTime() / 1000))
				.append('>');
		for (MessagesModule.Message m : all) {
			String token = server.users.byId(m.to).token;
			b.append("<event><id>").append(m.id).append("</id><type-id>").append(m.type == null ? 22 : 31)
					.append("</type-id><timestamp>").append(f.format(m.date))
					.append("</timestamp><language-code>0</language-code><references>")
					.append(Xml.esc(token == null ? "" : token)).append("</references><argument>")
					.append(Xml.esc(server.users.byId(m.from).nickname)).append("</argument></event>");
		}
		return b.append("</events>").toString();
	}
}
