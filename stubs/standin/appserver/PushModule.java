/*
 * Part of the app-server stand-in (see AppServer): the push subscription server (jobs-api B18) at
 * base_notifications_sub_url. FILTER "{key}-1" subscribes the device id TOKEN for the key (a session token or the
 * device's key) to the EVENT_TYPE list, "{key}-0" ends that subscription. The app reads only the HTTP status.
 */
package standin.appserver;

import java.util.HashMap;
import java.util.Map;

public class PushModule implements Module {

	/** Key to the device id subscribed for it. */
	private final Map<String, String> devices = new HashMap<String, String>();

	@Override
	public void install(AppServer server) {
		// /push/{release}/subscribe?APPLICATION_ID=&FILTER=&EVENT_TYPE=&LANGUAGE=&EXTERNAL_REF=&TOKEN=
		server.route("/push", this::subscribe);
	}

	public synchronized String deviceOf(String key) {
		return devices.get(key);
	}

	private synchronized String subscribe(Call call) {
		String filter = String.valueOf(call.param("FILTER"));
		String key = call.param("EXTERNAL_REF");
		String token = call.param("TOKEN");
		call.contentType = "text/plain";
		if (call.param("APPLICATION_ID") == null || key == null || token == null || !filter.startsWith(key + "-")) {
			call.status = 400;
			return "missing or mismatched parameters";
		}
		if (filter.endsWith("-1")) {
			devices.put(key, token);
		} else if (token.equals(devices.get(key))) {
			devices.remove(key);
		}
		return "OK";
	}
}
