/* Part of the app-server stand-in (see AppServer): the modules it installs, one a line. */
package standin.appserver;

final class Modules {
	static final String[] NAMES = {
		"standin.appserver.RegistrationModule",
		"standin.appserver.ChangeLogModule",
		"standin.appserver.VoipModule",
		"standin.appserver.MessagesModule",
		"standin.appserver.SessionModule",
		"standin.appserver.AccountModule",
		"standin.appserver.StartupModule",
		"standin.social.SocialApi",
		"standin.appserver.NotificationsModule",
		"standin.appserver.PushModule",
		"standin.appserver.PhoneModule",
		"standin.appserver.MembershipModule",
	};
}
