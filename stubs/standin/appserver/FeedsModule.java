/*
 * Part of the app-server stand-in (see AppServer): the activity feeds (jobs-api A08, B5), the members with
 * their latest shout, video or voice clip, newest first, in pages of 16: users/shouts/{page}/,
 * users/videos/{page}/, users/audios/{page}/. Answers from each member's shout, video and audio element
 * (Users.User.children); members that have none yet are given a shout and a video at the start.
 */
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedsModule implements Module {

	static final int PAGE = 16;

	@Override
	public void install(AppServer server) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Users.User u : server.users.all()) {
			String date = format.format(new Date(System.currentTimeMillis() - u.id * 3600000L));
			u.children.putIfAbsent("shout", "<shout" + Xml.attrs("date", date) + ">Hello from " + Xml.esc(u.nickname)
					+ "</shout>");
			u.children.putIfAbsent("video", "<video" + Xml.attrs("date", date, "path", u.id + ".mp4") + "/>");
		}
		for (String element : new String[] { "shout", "video", "audio" }) {
			server.route("users/" + element + "s", call -> feed(call, element));
		}
	}

	private String feed(Call call, String element) {
		List<String> rest = call.rest("users/" + element + "s");
		int page = rest.isEmpty() ? 1 : Integer.parseInt(rest.get(0));
		Users.User me = call.userOrNull();
		MemberActionsModule actions = call.server.module(MemberActionsModule.class);
		List<Users.User> all = new ArrayList<Users.User>();
		for (Users.User u : call.server.users.all()) {
			if (u.children.containsKey(element) && (me == null || !actions.blocks(me.id, u.id))) {
				all.add(u);
			}
		}
		// The date attribute reads yyyy-MM-dd HH:mm:ss, so text order is time order.
		all.sort((a, b) -> date(b, element).compareTo(date(a, element)));
		int from = Math.min((page - 1) * PAGE, all.size());
		List<Users.User> part = all.subList(from, Math.min(from + PAGE, all.size()));
		StringBuilder b = new StringBuilder("<users").append(Xml.attrs("all_users", all.size(), "returned_users",
				part.size())).append('>');
		for (Users.User u : part) {
			b.append(u.xml("user"));
		}
		return Xml.data(b.append("</users>").toString());
	}

	private static String date(Users.User u, String element) {
		String xml = u.children.get(element);
		int at = xml.indexOf("date=\"");
		return at < 0 ? "" : xml.substring(at + 6, xml.indexOf('"', at + 6));
	}
}
