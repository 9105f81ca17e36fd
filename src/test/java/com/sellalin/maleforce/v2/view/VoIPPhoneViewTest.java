/*
 * Drives the free VoIP call end to end under Robolectric, against a local app server and IAX
 * server that setUp starts and tearDown stops. Each test goes through the real navigation: the
 * launcher, the dashboard's live chat button, then the live chat screen's free VoIP button. A
 * login file written beforehand decides whether that button opens the call screen or the login
 * screen. startCall hands back a call screen that already shows Connected, and the tests then act
 * on it and check what the IAX server recorded for the call.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NetworkModel;
import com.sellalin.maleforce.model.NumberModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.appserver.AppServer;
import standin.iaxserver.IaxServer;

/** Free VoIP call (A26): the voip service, the call screen over IAX2 against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class VoIPPhoneViewTest {

	private AppServer server;
	private IaxServer iax;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		iax = IaxServer.start();
		SessionManager.clearInstance();
		NetworkModel network = new NetworkModel();
		network.addNumber(number("MF_MAIN", "5550000"));
		// The free VoIP button dials this entry, so the first test expects the IAX server to see
		// 5550100.
		network.addNumber(number("MF_VOIPIAX_FREE", "5550100"));
		// Set before any activity is built, so the screens the tests open read these numbers.
		MaleforceModel.getModel().getNASModel().setUserSelectedNetworkModel(network);
	}

	@After
	public void tearDown() {
		server.stop();
		iax.stop();
	}

	private static NumberModel number(String code, String dial) {
		NumberModel n = new NumberModel();
		n.setNumberCode(code);
		n.setDial(dial);
		return n;
	}

	private void login() throws Exception {
		LoginModel login = new LoginModel();
		// The token comes from the app server's own sign-in of alex, and the call test later sees
		// alex's voip name as the caller.
		login.setLoginToken(server.users.signIn(server.users.byNickname("alex")));
		login.setLoginStatus(1);
		login.setUserModel(new UserModel());
		// Kept in the app's login file; freeVoipWithoutLoginOpensLogin never writes it and gets
		// the login screen instead.
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
	}

	/** MaleforceView, the dashboard after the splash, and its live chat button. */
	private static Intent openLiveChat() {
		MaleforceView launcher = Robolectric.buildActivity(MaleforceView.class).setup().get();
		// The first getNextStartedActivity consumes the splash intent, which is answered with
		// RESULT_CANCELED. The launcher then starts the dashboard, whose intent the second call
		// returns.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		DashboardView dashboard = Robolectric.buildActivity(DashboardView.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		dashboard.findViewById(R.id.livechat_btn).performClick();
		return shadowOf(dashboard).getNextStartedActivity();
	}

	/** Logged in: the live chat screen's free VoIP button opens the call screen (40) after the voip service answered. */
	private VoIPPhoneView startCall() throws Exception {
		login();
		LivePhoneChatView chat = Robolectric.buildActivity(LivePhoneChatView.class, openLiveChat()).setup().get();
		// The voip service connects asynchronously, so the button is clicked only once the chat
		// screen holds it.
		await(() -> chat.voipService != null);

		chat.findViewById(R.id.call_voip_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(VoIPPhoneView.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(40, started.requestCode);

		VoIPPhoneView phone = Robolectric.buildActivity(VoIPPhoneView.class, started.intent).setup().get();
		// The window manager's "window shown", which Robolectric does not send; a Chronometer ticks only then.
		Object root = phone.getWindow().getDecorView().getParent();
		root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
		TextView status = (TextView) phone.findViewById(R.id.voip_phone_view_status);
		// Every test that uses startCall therefore begins with the call already established.
		await(() -> "Connected".equals(status.getText().toString()));
		return phone;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Answered with the call timer, DTMF keys, speaker, hang up. */
	@Test
	public void freeVoipCallIsAnsweredTakesDtmfAndHangsUp() throws Exception {
		VoIPPhoneView phone = startCall();
		// The call that startCall placed, as the IAX server recorded it.
		IaxServer.Leg call = iax.calls.get(0);
		assertEquals("5550100", call.number);
		// The voip service named alex "mf1001"; the calling number drops its first two characters.
		assertEquals("1001", call.caller);
		// 2.5 s of main-looper time; the chronometer shows whole seconds, so it reads 00:02.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("00:02", text(phone, R.id.voip_phone_chronometer_text));

		phone.findViewById(R.id.voip_phone_view_dial_5).performClick();
		phone.findViewById(R.id.voip_phone_view_hash).performClick();
		// The digits reach the server in click order; the wait covers the phone's network thread.
		await(() -> "5#".equals(call.digits.toString()));
		// Voice frames have already reached the server during the call.
		assertTrue(call.voiceFrames > 0);

		// Menu item 14 turns the speaker on, and both the audio manager and the toast confirm it.
		shadowOf(phone).clickMenuItem(14);
		assertTrue(((AudioManager) phone.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
		assertEquals(phone.getString(R.string.voip_phone_view_speaker_on), ShadowToast.getTextOfLatestToast());

		phone.findViewById(R.id.voip_phone_view_hangup_button).performClick();
		// Both the server's record and the screen must show the end before the activity is checked
		// for finishing.
		await(() -> call.ended && "Disconnected".equals(text(phone, R.id.voip_phone_view_status)));
		assertTrue(phone.isFinishing());
	}

	/** The far end hangs up: the screen shows it, the timer stops, Back no longer asks to end the call. */
	@Test
	public void serverHangUpStopsTheTimer() throws Exception {
		// The IAX server hangs up on its own after 1500 ms, so the far end ends this call.
		iax.callLimitMillis = 1500;
		VoIPPhoneView phone = startCall();
		await(() -> "Disconnected".equals(text(phone, R.id.voip_phone_view_status)));
		String shown = text(phone, R.id.voip_phone_chronometer_text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// A running chronometer would move on in these 3 s, so unchanged text shows it stopped.
		assertEquals(shown, text(phone, R.id.voip_phone_chronometer_text));
		Dialog before = ShadowDialog.getLatestDialog();
		phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// No new dialog after Back means no question about ending the call was shown.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	/** Logged out, the free VoIP button asks for a login first (28). */
	@Test
	public void freeVoipWithoutLoginOpensLogin() {
		LivePhoneChatView chat = Robolectric.buildActivity(LivePhoneChatView.class, openLiveChat()).setup().get();
		// Unlike startCall, there is no login() and no wait for the voip service before this
		// click.
		chat.findViewById(R.id.call_voip_button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(chat.getPackageName() + ".LoginView", started.intent.getComponent().getClassName());
		assertEquals(28, started.requestCode);
	}
}
