/*
 * Checks the background notification paths under Robolectric: NotificationService polling the
 * AppServer, the alarm that starts it, C2DMReceiver handling push registration, delivery and
 * retry, and the broadcast for external apps. setUp writes alex's login file directly, so the
 * services find a signed-in member without any screen. Tests that need that session in memory also
 * call MaleforceView.loadLoginData. push sends a broadcast, and handOn waits for the receiver to
 * start C2DMReceiver, then runs that service until it stops itself. Posted notifications are read
 * back from the shadow NotificationManager.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.maleforce.service.C2DMReceiver;
import com.sellalin.maleforce.utils.PreferenceHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.appserver.AppServer;
import standin.appserver.MessagesModule;
import standin.appserver.PushModule;
import standin.appserver.Users;

/** Notifications (A40-A43): the polling service and its alarm, C2DM push, the external-apps receiver. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private AppServer server;
	private Application app;
	private Users.User alex;
	private Users.User ben;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		app = RuntimeEnvironment.getApplication();
		SessionManager.clearInstance();
		alex = server.users.byNickname("alex");
		ben = server.users.byNickname("ben");
		// alex's saved login, as the app keeps it after signing in
		LoginModel login = new LoginModel();
		// The token comes from the server's own sign-in, so requests made with it are accepted
		// until the server is stopped.
		login.setLoginToken(server.users.signIn(alex));
		login.setLoginStatus(1);
		login.setUserModel(new UserModel());
		// Mode 0 is Context.MODE_PRIVATE; the file name is the one the app loads its login from.
		login.write(app.openFileOutput(LoginModel.LOGIN_DATA, 0));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<Notification> notifications() {
		// Returns every notification posted during the test, not just the latest one.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** One start of the polling service, until it stops itself. */
	private void poll() throws InterruptedException {
		// startCommand with flags 0 and start id 1. The wait for stopSelf means one full poll
		// cycle has run before the test goes on.
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create()
				.startCommand(0, 1);
		await(() -> shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void aMessageSentBecomesOneNotificationThatOpensTheInbox() throws Exception {
		MessagesModule messages = server.module(MessagesModule.class);
		// This message is sent before the first poll, so it never becomes a notification of its
		// own.
		messages.send(ben.id, alex.id, "Hi", "First");
		// The first poll after install only notes where the events stand
		poll();
		assertEquals(0, notifications().size());

		messages.send(ben.id, alex.id, "Hi", "Are you around?");
		// A message addressed to ben must not notify this device, which is signed in as alex; that
		// is why the count after the poll is 1, not 2.
		messages.send(alex.id, ben.id, "Re", "For ben, not for this device");
		poll();

		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals(app.getString(R.string.new_message_from) + " ben", shadowOf(n).getContentText().toString());
		// The notification's PendingIntent opens the launcher, and the rest of this test follows
		// that intent onwards.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MaleforceView.class.getName(), open.getComponent().getClassName());

		// The launcher hands the extra on through the splash to the dashboard, which opens the inbox
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class, open).setup().get();
		Intent splash = shadowOf(launcher).getNextStartedActivity();
		// Cancelling the splash makes the launcher start the dashboard, carrying the
		// notification's extra with it.
		shadowOf(launcher).receiveResult(splash, Activity.RESULT_CANCELED, null);
		Intent dashboard = shadowOf(launcher).getNextStartedActivity();
		DashboardView home = Robolectric.buildActivity(DashboardView.class, dashboard).setup().get();
		ShadowActivity.IntentForResult inbox = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ChatView.class.getName(), inbox.intent.getComponent().getClassName());
		// The dashboard starts the inbox with request code 10, the same value the push test finds
		// as EXTRA_ACTIVITY for a message.
		assertEquals(10, inbox.requestCode);

		// A poll with no new event posts nothing
		poll();
		assertEquals(1, notifications().size());
	}

	@Test
	public void theAlarmStartsTheService() throws Exception {
		// Creating the service is enough to schedule the alarm. Firing its PendingIntent and
		// idling the main looper delivers it.
		Robolectric.buildService(NotificationService.class).create();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(NotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/** The platform's push service delivers its broadcast; the app's receiver hands it on to its service. */
	private void push(Intent broadcast) throws InterruptedException {
		// The broadcast is tagged with the app's package name as its category before it is sent.
		app.sendBroadcast(broadcast.addCategory(app.getPackageName()));
		handOn();
	}

	private void handOn() throws InterruptedException {
		// Idling the main looper lets the receiver run and start its service before the started
		// service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent handed = shadowOf(app).getNextStartedService();
		assertEquals(C2DMReceiver.class.getName(), handed.getComponent().getClassName());
		ServiceController<C2DMReceiver> service = Robolectric.buildService(C2DMReceiver.class, handed).create()
				.startCommand(0, 1);
		// Waits until C2DMReceiver has stopped itself, so its server call and any notification are
		// done.
		await(() -> shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void pushRegistrationSubscribesOnTheServerAndAPushPostsANotification() throws Exception {
		// Loads the saved login into memory so the registration can be sent to the server with
		// alex's token.
		MaleforceView.loadLoginData(app);

		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-7"));
		// The server now maps alex's token to the registration id "device-7".
		assertEquals("device-7", server.module(PushModule.class).deviceOf(alex.token));

		// Push type "22" produces a new-message notification with EXTRA_ACTIVITY 10; type "28"
		// below yields 39.
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "22").putExtra("profile_name", "ben"));
		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals(app.getString(R.string.new_message_from) + " ben", shadowOf(n).getContentText().toString());
		assertEquals(10, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("EXTRA_ACTIVITY", 0));

		// A new match after it opens the matches, not the inbox
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "28").putExtra("profile_name", "carl"));
		// Earlier notifications remain posted, so the match notification is found by its text from
		// getNotificationMessage, and the test fails only if none has it.
		for (Notification match : notifications()) {
			if (shadowOf(match).getContentText().toString().equals(NotificationService.getNotificationMessage(app, "carl"))) {
				assertEquals(39, shadowOf(match.contentIntent).getSavedIntent().getIntExtra("EXTRA_ACTIVITY", 0));
				return;
			}
		}
		throw new AssertionError("no match notification");
	}

	@Test
	public void aTokenTheServerDidNotTakeIsNotKeptSoTheNextLoginSendsItAgain() throws Exception {
		MaleforceView.loadLoginData(app);
		// With the server stopped the registration upload fails, so PreferenceHelper keeps no
		// registration id.
		server.stop();
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-7"));
		assertNull(PreferenceHelper.getRegistrationId(app));
	}

	@Test
	public void anUnavailablePushServiceIsAskedAgainLaterAndLater() throws Exception {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		Intent unavailable = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error",
				"SERVICE_NOT_AVAILABLE");
		push(unavailable);
		ShadowAlarmManager.ScheduledAlarm retry = shadowOf(alarms).getNextScheduledAlarm();
		// The first retry is due 30000 ms after now.
		assertEquals(30000, retry.triggerAtTime - SystemClock.elapsedRealtime());

		retry.operation.send();
		handOn();
		// The retry makes the service ask the push service again with a REGISTER intent carrying
		// the app's sender id.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals(RequestManager.getSenderId(app), register.getStringExtra("sender"));

		push(unavailable);
		// A second failure schedules the next retry 60000 ms out, twice the first delay.
		assertEquals(60000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());
	}

	@Test
	public void externalAppsAvailableRestartsThePollingService() {
		// The external-applications-available broadcast alone is enough to start the polling
		// service again.
		app.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(NotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
