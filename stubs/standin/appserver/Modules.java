/* Part of the app-server stand-in (see AppServer): the modules it installs, one a line. */
package standin.appserver;

final class Modules {
	static final String[] NAMES = {
		"standin.appserver.MemberActionsModule",
		"standin.appserver.ProfileModule",
		"standin.appserver.UsersNearModule",
		"standin.appserver.GeolocateModule",
		"standin.appserver.PlacesModule",
		"standin.appserver.FeedsModule",
		"standin.appserver.ListsModule",
		"standin.appserver.RegistrationModule",
		"standin.appserver.ChangeLogModule",
		"standin.appserver.VoipModule",
		"standin.appserver.MediaModule",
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
