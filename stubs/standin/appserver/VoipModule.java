/*
 * Part of the app-server stand-in (see AppServer): the voip service (jobs-api B12), which gives a logged-in member
 * the credentials of their free VoIP account and its call allowance. The account ("vu" + username, as the phone
 * screen signs in) is opened on the IAX2 server stand-in; the allowance is that server's call limit.
 */
package standin.appserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import standin.iaxserver.IaxServer;

public class VoipModule implements Module {

	/** Accounts by user id: username, password. */
	private final Map<Integer, String[]> accounts = new HashMap<Integer, String[]>();
	private final Random random = new Random();

	@Override
	public void install(AppServer server) {
		server.route("voip", call -> {
			Users.User u = server.users.byToken(call.key);
			if (u == null) {
				throw new AppServer.ApiError("NOT_LOGGED_IN", "Please log in");
			}
			IaxServer iax = IaxServer.current();
			if (iax == null) {
				return "<response" + Xml.attrs("status", 0, "message", "The VoIP service is not available", "name", "voip") + "/>";
			}
			String[] account = accounts.computeIfAbsent(u.id,
					id -> new String[] {"mf" + (1000 + id), Long.toString(random.nextLong() & Long.MAX_VALUE, 36)});
			IaxServer.account("vu" + account[0], account[1]);
			long seconds = iax.callLimitMillis / 1000;
			return "<response" + Xml.attrs("status", 1, "message", "OK", "name", "voip") + ">"
					+ "<payment" + Xml.attrs("balance", 0, "cost", 0, "max_duration", seconds, "min_balance", 0,
							"min_duration", 0, "possible_duration", seconds, "min_units", 0, "possible_units", 0) + "/>"
					+ "<credentials" + Xml.attrs("username", account[0], "password", account[1]) + "/>"
					+ "<category" + Xml.attrs("main", "voip", "fallback", "phone") + "/></response>";
		});
	}
}
