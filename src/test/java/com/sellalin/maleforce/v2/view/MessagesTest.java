/*
 * Drives the messaging screens under Robolectric against an AppServer started fresh for each test.
 * Each test seeds or inspects the server's MessagesModule directly and works the screens through
 * their views. start signs a member in and walks the launcher to the dashboard; open follows each
 * started intent into the next activity; inbox and tap chain on from there. SessionManager is
 * cleared before each test so no signed-in member carries over. Results that arrive asynchronously
 * are waited for through StartupTest.await with a condition.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.appserver.AppServer;
import standin.appserver.MessagesModule;
import standin.appserver.Users;

/** Messages (A20–A22): inbox, thread, compose, reply and history, report and delete, the photo view limit, voicemail. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private AppServer server;
	private MessagesModule messages;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// The module is fetched once per test so each test can seed messages and read back reads,
		// reports and deletions on the same server instance the app talks to.
		messages = server.module(MessagesModule.class);
		SessionManager.clearInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The member's saved login, then the app's start up to the dashboard. */
	private DashboardView start(String nick) throws Exception {
		Users.User u = server.users.byNickname(nick);
		StartupTest.saveLogin(server, u);
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The launcher's first started activity gets RESULT_CANCELED with no data; only after that
		// does it start the dashboard that open then expects.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		return open(launcher, DashboardView.class);
	}

	private static Intent nextStarted(Activity from) throws InterruptedException {
		// A one-element array lets the lambda keep the intent that satisfied the condition.
		// getNextStartedActivity removes the intent it returns, so calling it a second time would
		// not give it back.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
		Intent next = nextStarted(from);
		// Comparing class names fails at once if a different screen was started. The activity is
		// then built from that same intent so its extras reach the new screen.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The inbox the dashboard's messages button opens, once it shows the given number of messages. */
	private static ChatView inbox(DashboardView dashboard, int count) throws InterruptedException {
		dashboard.findViewById(R.id.messages_btn).performClick();
		ChatView inbox = open(dashboard, ChatView.class);
		// Both checks are needed: messages stays null until the list has loaded, and the size must
		// match before rows are read.
		await(() -> inbox.messages != null && inbox.messages.size() == count);
		return inbox;
	}

	/** The thread a tap on an inbox row opens. */
	private static MessageView tap(ChatView inbox, int row) throws InterruptedException {
		// The position and the id are both the row index, and no view is passed.
		inbox.getListView().performItemClick(null, row, row);
		return open(inbox, MessageView.class);
	}

	private static View row(ListView list, int position) {
		// Each call inflates a fresh row from the adapter instead of reading an on-screen child,
		// so it works even though the list was never laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the most recent dialog, so it must be called right after the action that shows it.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void messageSentByOneMemberOpensFromTheOthersInbox() throws Exception {
		DashboardView dashboard = start("alex");
		// The recipient is built by hand. Id 2 is the member whose inbox messagesFor(2) reads at
		// the end of the test.
		UserModel ben = new UserModel();
		ben.setId(2);
		ben.setProfileName("ben");
		ben.setDcStatus(3);
		dashboard.openMessageCompose(ben);
		ComposeMessageView compose = open(dashboard, ComposeMessageView.class);
		((EditText) compose.findViewById(R.id.subject)).setText("Hi");
		((EditText) compose.findViewById(R.id.body)).setText("Coffee later?");
		compose.findViewById(R.id.send_button).performClick();
		// Sending finishes the compose screen; the toast then names the recipient by profile name.
		await(compose::isFinishing);
		assertEquals("Your message to ben has been sent", ShadowToast.getTextOfLatestToast());

		// Starting a second time signs ben in on the same server, so the inbox he sees holds
		// alex's message.
		ChatView inbox = inbox(start("ben"), 1);
		View first = row(inbox.getListView(), 0);
		assertEquals("alex", text(first, R.id.profile_name));
		// The inbox row shows the subject wrapped in double quotes.
		assertEquals("\"Hi\"", text(first, R.id.subject));

		MessageView thread = tap(inbox, 0);
		assertEquals("Coffee later?", text(row(thread.getRowList(), 0), R.id.body));
		// The server marks the message read only after the thread has been opened, which is why
		// this is awaited.
		await(() -> messages.messagesFor(2).get(0).read);
	}

	@Test
	public void aGalleryPhotoAttachedToANewMessageStaysInTheGallery() throws Exception {
		DashboardView dashboard = start("alex");
		UserModel ben = new UserModel();
		ben.setId(2);
		dashboard.openMessageCompose(ben);
		// The controller is kept so the screen's lifecycle can be ended later without sending.
		ActivityController<ComposeMessageView> compose = Robolectric.buildActivity(ComposeMessageView.class, nextStarted(dashboard)).setup();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
		// A real 64x64 PNG file is written into the cache directory, so there is a file whose
		// survival can be checked.
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
		// Registers MediaTest.MediaRows under the MediaStore authority so the picked content Uri
		// resolves to the file.
		Robolectric.setupContentProvider(MediaTest.MediaRows.class, MediaStore.AUTHORITY);
		compose.get().pickImageFromGallery();
		// Answers the gallery pick with RESULT_OK and the Uri that MediaTest.add maps to the photo
		// file.
		shadowOf(compose.get()).receiveResult(shadowOf(compose.get()).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(MediaTest.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo)));
		// The compose screen is torn down without sending; the assertion then requires the cleanup
		// to leave the picked file in place.
		compose.pause().stop().destroy();
		assertTrue(photo.exists());
	}

	@Test
	public void replyShowsInTheHistory() throws Exception {
		// Seeded straight on the server from member 1 to member 2, without going through a compose
		// screen.
		messages.send(1, 2, "Hi", "Coffee later?");
		ChatView inbox = inbox(start("ben"), 1);
		MessageView thread = tap(inbox, 0);
		((EditText) thread.findViewById(R.id.reply_box)).setText("Sure, at five");
		thread.findViewById(R.id.reply_button).performClick();
		await(thread::isFinishing);
		assertEquals("Your message to alex has been sent", ShadowToast.getTextOfLatestToast());

		// The thread is reopened from the same inbox, so a new MessageView is used for the
		// history.
		MessageView again = tap(inbox, 0);
		ListView rows = again.getRowList();
		row(rows, 1).findViewById(R.id.view_history_button).performClick();
		// The history arrives asynchronously. Once the list has three rows, row 1 holds the reply
		// with "Re: " prefixed to the subject and row 2 the original body.
		await(() -> rows.getAdapter().getCount() == 3);
		View reply = row(rows, 1);
		assertEquals("Re: Hi", text(reply, R.id.subject));
		assertEquals("Sure, at five", text(reply, R.id.body));
		assertEquals("Coffee later?", text(row(rows, 2), R.id.body));
	}

	@Test
	public void reportAndDeleteChangeTheServer() throws Exception {
		messages.send(1, 2, "Hi", "Coffee later?");
		MessageView thread = tap(inbox(start("ben"), 1), 0);

		// This holder is the report action; after the confirmation the server records exactly one
		// report.
		thread.findViewById(R.id.action_1_holder).performClick();
		confirm();
		await(() -> messages.reports.size() == 1);
		assertEquals(1, messages.reports.get(0)[1]);

		// Menu item 11, once confirmed, removes the message from member 2's inbox and finishes the
		// thread.
		shadowOf(thread).clickMenuItem(11);
		confirm();
		await(thread::isFinishing);
		assertTrue(messages.messagesFor(2).isEmpty());
		// The sender keeps it
		assertEquals(1, messages.history(1, 2).size());
	}

	@Test
	public void seventhPhotoViewIsStoppedForANonPremiumMember() throws Exception {
		// send returns the server's Message. The test sets its type, content type and PNG bytes
		// afterwards, so the inbox is expected to serve it as a photo message.
		MessagesModule.Message photo = messages.send(2, 1, "Photo", "Me at the beach");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		photo.type = "photo";
		photo.contentType = "image/png";
		photo.data = png.toByteArray();
		ChatView inbox = inbox(start("alex"), 1);
		// A basic member's upgrade bar opens the upgrade screen
		inbox.findViewById(R.id.upgrade_bar).performClick();
		assertEquals(UpgradeMembershipView.class.getName(), nextStarted(inbox).getComponent().getClassName());
		MessageView thread = tap(inbox, 0);
		// The first six taps each open PhotoMessagePreview.
		for (int view = 1; view <= 6; view++) {
			row(thread.getRowList(), 0).findViewById(R.id.message_attachment).performClick();
			assertEquals(PhotoMessagePreview.class.getName(), nextStarted(thread).getComponent().getClassName());
		}

		// The count outlives the thread
		MessageView again = tap(inbox, 0);
		row(again.getRowList(), 0).findViewById(R.id.message_attachment).performClick();
		// The seventh tap, made from a newly opened thread, shows the limit toast instead.
		assertEquals(again.getString(R.string.message_limit_reached_message), ShadowToast.getTextOfLatestToast());
		// Null means no preview activity was started for the blocked view.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void voicemailListsTheServersClipsAndPlaysThem() throws Exception {
		start("alex");
		ChatVoicemailView voicemail = Robolectric.buildActivity(ChatVoicemailView.class).setup().get();
		// Waits until the list adapter has exactly two rows, the server's clips for member 1.
		await(() -> voicemail.messages != null && voicemail.getListView().getAdapter().getCount() == 2);
		List<MessagesModule.Voicemail> clips = messages.voicemailsFor(1);
		ListView list = voicemail.getListView();
		// Row 0 shows the guest string in place of a profile name.
		assertEquals(voicemail.getString(R.string.guest), text(row(list, 0), R.id.profile_name));
		View ben = row(list, 1);
		assertEquals("ben", text(ben, R.id.profile_name));

		ben.findViewById(R.id.play_icon_layout).performClick();
		Intent play = nextStarted(voicemail);
		assertEquals(VideoPlaybackView.class.getName(), play.getComponent().getClassName());
		// The play URL is the base URL, then "voice_messages/play/", then the id of clip 1, which
		// belongs to row 1.
		assertEquals(RequestManager.getBaseUrl() + "voice_messages/play/" + clips.get(1).id, play.getStringExtra("VIDEO_URL"));
	}

	@Test
	public void emptyVoicemailShowsTheDirectConnectPromo() throws Exception {
		// carl is used here because his voicemail comes back empty, which makes the promo visible
		// and hides the list.
		start("carl");
		ChatVoicemailView voicemail = Robolectric.buildActivity(ChatVoicemailView.class).setup().get();
		await(() -> voicemail.findViewById(R.id.promo_holder).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, voicemail.getListView().getVisibility());
		voicemail.findViewById(R.id.button_find).performClick();
		// The target is checked by package-prefixed class name rather than by a class reference.
		assertEquals(voicemail.getPackageName() + ".DirectConnectView", nextStarted(voicemail).getComponent().getClassName());
	}
}
