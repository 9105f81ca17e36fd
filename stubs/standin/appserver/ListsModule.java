/*
 * Part of the app-server stand-in (see AppServer): the member's lists (jobs-api B9): the hotlist both ways,
 * the matches (mutual "yes" meet votes) and the blocked members, with unblock. The state is the one
 * MemberActionsModule keeps (hotlist add/remove, block, meet votes); this module reads and pages it.
 */
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ListsModule implements Module {

	/** Entries a page of matches or blocked members holds (the screens count pages of 20). */
	static final int PAGE = 20;

	private AppServer server;

	@Override
	public void install(AppServer server) {
		this.server = server;
		server.route("hotlist/list", this::hotlist);
		server.route("edit_profile/matches/list", call -> members(call, "edit_profile/matches/list"));
		server.route("edit_profile/blocked_users/list", call -> members(call, "edit_profile/blocked_users/list"));
		server.route("edit_profile/blocked_users/unblock", this::unblock);
	}

	private MemberActionsModule actions() {
		return server.module(MemberActionsModule.class);
	}

	private String hotlist(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		StringBuilder b = new StringBuilder("<hotlist>");
		for (int id : actions().hotlist(me.id)) {
			b.append(server.users.byId(id).xml("user"));
		}
		List<Integer> by = actions().hotlistedBy(me.id);
		b.append("</hotlist><hotlisted").append(Xml.attrs("all", by.size())).append('>');
		for (int id : by) {
			b.append(server.users.byId(id).xml("user"));
		}
		return Xml.data(b.append("</hotlisted>").toString());
	}

	/** A page of the matches (members/member@match_date) or the blocked members (blocked_users/blocked_user@date). */
	private String members(Call call, String route) throws AppServer.ApiError {
		Users.User me = call.user();
		boolean matches = route.contains("matches");
		List<String> rest = call.rest(route);
		int page = rest.isEmpty() ? 1 : Integer.parseInt(rest.get(0));
		Map<Integer, Date> all = matches ? actions().matches(me.id) : actions().blocked(me.id);
		List<Integer> ids = new ArrayList<Integer>(all.keySet());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder b = new StringBuilder(matches ? "<members>" : "<blocked_users" + Xml.attrs("all", ids.size()) + ">");
		for (int id : ids.subList(Math.min((page - 1) * PAGE, ids.size()), Math.min(page * PAGE, ids.size()))) {
			String date = format.format(all.get(id));
			b.append(matches ? "<member" + Xml.attrs("match_date", date) : "<blocked_user" + Xml.attrs("date", date))
					.append('>').append(server.users.byId(id).xml("user"))
					.append(matches ? "</member>" : "</blocked_user>");
		}
		return Xml.data(b.append(matches ? "</members>" : "</blocked_users>").toString());
	}

	private String unblock(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String id = call.param("blocked_user_id");
		if (id == null || !id.matches("\\d+") || !actions().blocked(me.id).containsKey(Integer.parseInt(id))) {
			return AppServer.response(0, "This member is not blocked");
		}
		actions().unblock(me.id, Integer.parseInt(id));
		return AppServer.response(1, server.users.byId(Integer.parseInt(id)).nickname + " unblocked");
	}
}
