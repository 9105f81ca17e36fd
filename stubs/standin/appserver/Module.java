/* Part of the app-server stand-in (see AppServer): one area of the API, installing its routes. */
package standin.appserver;

public interface Module {
	void install(AppServer server);
}
