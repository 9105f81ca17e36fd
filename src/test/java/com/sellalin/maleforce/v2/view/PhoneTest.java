/*
 * Exercises the phone features (direct-connect activation, calls history, live chat lines and call
 * charges) under Robolectric against a fresh AppServer, whose PhoneModule holds access codes and
 * the verification number. start signs a member in, clears the network choice held in the shared
 * MaleforceModel, sets a SIM country of "gb" and picks the first network in the startup dialog
 * before opening the dashboard. Calls and texts are not placed: dialling is checked through the
 * intents the screens start and texts through the SmsManager shadow.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.appserver.AppServer;
import standin.appserver.PhoneModule;
import standin.appserver.Users;

/** Phone (A23–A25): direct-connect activation, calls history, chat lines, day pass and call charges. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	private AppServer server;
	private PhoneModule phone;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		phone = server.module(PhoneModule.class);
		SessionManager.clearInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The member's saved login and the app's start to the dashboard, on a British SIM with the first network (Vodafone) picked. */
	private DashboardView start(String nick) throws Exception {
		Users.User u = server.users.byNickname(nick);
		StartupTest.saveLogin(server, u);

		// A first start: no network chosen yet (the model outlives each test).
		MaleforceModel.getModel().getNASModel().setUserSelectedNetworkModel(null);
		MaleforceModel.getModel().getSettingsModel().setNetworkName(null);
		Context context = RuntimeEnvironment.getApplication();
		// The SIM country decides which networks the startup dialog offers. Item 0 is picked and
		// checked by the network name it sets.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
		MaleforceView app = StartupTest.startApp();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Vodafone", MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNetworkName());
		// The dashboard is opened through StartupTest.open with 41, the value that helper takes
		// for this step.
		return StartupTest.open(app, DashboardView.class, 41);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A23 from carl's empty voicemail: the server's access code is shown, and OK dials the verification line with it. */
	@Test
	public void activationShowsTheAccessCodeAndDialsIt() throws Exception {
		start("carl");
		ChatVoicemailView voicemail = Robolectric.buildActivity(ChatVoicemailView.class).setup().get();
		// The promo only becomes visible once carl's empty voicemail has loaded; its find button
		// leads to DirectConnectView.
		await(() -> voicemail.findViewById(R.id.promo_holder).getVisibility() == View.VISIBLE);
		voicemail.findViewById(R.id.button_find).performClick();
		DirectConnectView dc = StartupTest.open(voicemail, DirectConnectView.class, 33);
		// Waits for the verification controller's first value, which is the server's reply to the
		// activation request.
		await(() -> dc.verificationController.getFirstValue() != null);
		// The expected code is read from the server's accessCodes, keyed by carl's member id.
		String code = phone.accessCodes.get(server.users.byNickname("carl").id);
		assertEquals(dc.getString(R.string.call_to_verify), text(dc, R.id.activate_button));

		dc.findViewById(R.id.activate_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(dc.getString(R.string.access_code) + " " + code, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's click handler start the call intent before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(dc).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialled URI is "tel:", the verification number, a semicolon, then the access code.
		assertEquals("tel:" + phone.verificationNumber + ";" + code, call.getDataString());

		// The SMS method sends the day-pass keyword instead.
		dc.findViewById(R.id.activate_by_sms_button).performClick();
		// After the SMS method is picked, the same activate button sends a text instead of
		// dialling.
		dc.findViewById(R.id.activate_button).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("80880", sms.getDestinationAddress());
		assertEquals("DAYPASS", sms.getText());
	}

	/** A23 with a session the server no longer knows: no number or code comes back, so the call button only says so. */
	@Test
	public void activationWithAnUnknownSessionHasNoNumber() throws Exception {
		start("alex");
		// Clearing alex's token on the server makes the session unknown, so the activation request
		// gets no number or code.
		server.users.byNickname("alex").token = null;
		DirectConnectView dc = Robolectric.buildActivity(DirectConnectView.class).setup().get();
		// Waits until the progress dialog has been replaced, meaning the request has failed and
		// the error alert is up.
		await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals(dc.getString(R.string.unable_to_connect), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		dc.findViewById(R.id.activate_button).performClick();
		assertEquals("Chat number not available for your operator", ShadowToast.getTextOfLatestToast());
	}

	/** A24: who called me (the default tab) and who I called, from the server's calls between members. */
	@Test
	public void callsHistoryListsBothDirections() throws Exception {
		start("alex");
		CallsView calls = Robolectric.buildActivity(CallsView.class).setup().get();
		ListView list = calls.getListView();
		// Waits for one row on the default tab, the calls alex received from ben, marked answered.
		await(() -> list.getAdapter().getCount() == 1);
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.profile_name);
		assertEquals("ben", name.getText().toString());
		TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.status);
		assertEquals(calls.getString(R.string.status) + " " + calls.getString(R.string.answered), status.getText().toString());

		calls.findViewById(R.id.who_i_called_button).performClick();
		// No wait follows the tab switch, so the switch must change the adapter synchronously to
		// the calls alex made: one to carl, missed.
		name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.profile_name);
		assertEquals("carl", name.getText().toString());
		status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.status);
		assertEquals(calls.getString(R.string.status) + " " + calls.getString(R.string.missed_call), status.getText().toString());

		list.performItemClick(null, 0, 0);
		// Tapping a row opens the caller's profile, checked by package-prefixed class name.
		assertEquals(calls.getPackageName() + ".MemberProfileView", shadowOf(calls).getNextStartedActivity().getComponent().getClassName());
	}

	/** A25 from the dashboard: call now, the day pass by SMS to the NAS shortcode, and the charges from the NAS. */
	@Test
	public void chatLinesUseTheNasNumbers() throws Exception {
		DashboardView dashboard = start("alex");
		dashboard.findViewById(R.id.livechat_btn).performClick();
		LivePhoneChatView chat = Robolectric.buildActivity(LivePhoneChatView.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		// The per-minute charge shown comes from the network picked in start.
		assertEquals("0.35GBP/min", text(chat, R.id.charges_text));

		chat.findViewById(R.id.call_now_button).performClick();
		// Call now dials the chat line number directly.
		assertEquals("tel:+441234500005", shadowOf(chat).getNextStartedActivity().getDataString());

		chat.findViewById(R.id.step1_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's text button sends "DAYPASS" to "80880" and confirms with the message-sent
		// toast.
		dialog.findViewById(R.id.text_button).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("80880", sms.getDestinationAddress());
		assertEquals("DAYPASS", sms.getText());
		assertEquals(chat.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());

		chat.findViewById(R.id.call_charge_info_button).performClick();
		CallChargesView charges = Robolectric.buildActivity(CallChargesView.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		ListView list = charges.getListView();
		// Rows are inflated by position: row 3 holds the day-pass price text and row 5 the
		// helpdesk number.
		TextView dayPass = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.info_text);
		assertEquals("A day pass costs GBP1.50 and gives you unlimited calls for 24 hours.", dayPass.getText().toString());
		TextView helpdesk = (TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.info_text);
		assertEquals("Questions about charges? Call our helpdesk on +441234500009.", helpdesk.getText().toString());
	}

	/** A25 on a network without day passes: the rate, and the email form in place of the day-pass steps. */
	@Test
	public void chatLineWithoutADayPassOffersToLetUsKnow() throws Exception {
		// Unlike the other tests, this one uses StartupTest.startToDashboard instead of start.
		DashboardView dashboard = StartupTest.startToDashboard();
		dashboard.findViewById(R.id.livechat_btn).performClick();
		LivePhoneChatView chat = Robolectric.buildActivity(LivePhoneChatView.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		assertEquals("0.35GBP/min", text(chat, R.id.charges_text));
		// The rate matches the other chat-line test, but the let-us-know button shows and the
		// day-pass text is hidden.
		assertTrue(chat.findViewById(R.id.let_us_know_button).isShown());
		assertFalse(chat.findViewById(R.id.buy_daypass_text).isShown());
	}
}
