/*
 * Part of the app-server stand-in (see AppServer): direct connect and calls (jobs-api B12, B9 calls).
 * phone_verification gives the signed-in member the verification line's number and an access code
 * generated for him (kept until he has verified); calls lists the calls between members, both
 * directions, from the member's side.
 */
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PhoneModule implements Module {

	/** The line a member calls to verify his number, and its tariff. */
	public String verificationNumber = "+441234500010";
	public String tariffName = "35p/min";
	/** Access codes by member id. */
	public final Map<Integer, String> accessCodes = new LinkedHashMap<Integer, String>();
	/** Calls between members: {caller id, callee id, date, duration in seconds (0 = missed)}. */
	public final List<Object[]> calls = new ArrayList<Object[]>();
	private final Random random = new Random();

	@Override
	public void install(AppServer server) {
		// Seed: ben called alex for 2m 5s yesterday; alex called carl this morning, unanswered.
		long now = System.currentTimeMillis();
		call(2, 1, new Date(now - 86400000L), 125);
		call(1, 3, new Date(now - 3600000L), 0);
		server.route("phone_verification", this::verification);
		server.route("calls", this::calls);
	}

	public void call(int from, int to, Date date, int duration) {
		calls.add(new Object[] { from, to, date, duration });
	}

	/** GET phone_verification/: the number to call and the member's access code. */
	private String verification(Call call) throws AppServer.ApiError {
		Users.User u = call.user();
		String code = accessCodes.get(u.id);
		if (code == null) {
			code = String.valueOf(100000 + random.nextInt(900000));
			accessCodes.put(u.id, code);
		}
		return "<data><response" + Xml.attrs("access_code", code, "number", verificationNumber, "tariff_name", tariffName)
				+ "/></data>";
	}

	/** GET calls: calls_to (whom the member called) and calls_from (who called him), newest first. */
	private String calls(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		StringBuilder to = new StringBuilder("<calls_to>");
		StringBuilder from = new StringBuilder("<calls_from>");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = calls.size() - 1; i >= 0; i--) {
			Object[] c = calls.get(i);
			boolean outgoing = c[0].equals(me.id);
			if (!outgoing && !c[1].equals(me.id)) {
				continue;
			}
			Users.User other = call.server.users.byId((Integer) (outgoing ? c[1] : c[0]));
			// Members without a phone status are sent as not taking calls.
			String user = other.xml("user", "call_date", format.format((Date) c[2]), "duration", c[3], "dc_status",
					other.attrs.containsKey("dc_status") ? null : "0");
			(outgoing ? to : from).append(user);
		}
		return Xml.data(to + "</calls_to>" + from + "</calls_from>");
	}
}
