/* Part of the app-server stand-in (see AppServer): ending a session (jobs-api B16, "logout"). */
package standin.appserver;

public class SessionModule implements Module {

	@Override
	public void install(AppServer server) {
		// The key in the URL names the session; it is no longer valid afterwards.
		server.route("logout", call -> {
			Users.User u = call.user();
			u.token = null;
			return "<data>" + AppServer.response(1, "Signed out") + "</data>";
		});
	}
}
