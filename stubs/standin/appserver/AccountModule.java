/*
 * Part of the app-server stand-in (see AppServer): sign-in and forgotten password (jobs-api B1).
 * login checks a member's nickname and password and hands out a session token, which names the
 * member in the key segment of base_url from then on.
 */
package standin.appserver;

public class AccountModule implements Module {

	@Override
	public void install(AppServer server) {
		server.route("login", this::login);
		server.route("forgotten_password", this::forgottenPassword);
	}

	/** GET login?username=&password= : status 1 with token, user and hotlist, else status 0 with the reason. */
	private String login(Call call) {
		Users.User u = call.server.users.byNickname(String.valueOf(call.param("username")));
		if (u == null || !u.password.equals(call.param("password"))) {
			return Xml.data("<response status=\"0\" message=\"Wrong nickname or password\"/>");
		}
		String token = call.server.users.signIn(u);
		StringBuilder hotlist = new StringBuilder("<hotlist>");
		for (Integer id : u.hotlist) {
			hotlist.append("<item").append(Xml.attrs("id", id)).append("/>");
		}
		hotlist.append("</hotlist>");
		return Xml.data("<response" + Xml.attrs("status", 1, "token", token, "message", "Welcome back " + u.nickname,
				"nick", u.nickname) + ">" + u.xml("user") + hotlist + "</response>");
	}

	/** GET forgotten_password?key= (nickname or email): status 0 when a member matches, else 1. */
	private String forgottenPassword(Call call) {
		String key = String.valueOf(call.param("key"));
		for (Users.User u : call.server.users.all()) {
			if (u.nickname.equalsIgnoreCase(key) || key.equalsIgnoreCase(u.get("email"))) {
				return AppServer.response(0, "A new password has been sent to the email address of " + u.nickname);
			}
		}
		return AppServer.response(1, "No member has that nickname or email address");
	}
}
