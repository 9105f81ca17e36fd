/*
 * Tests the membership screens against a local AppServer and its MembershipModule, which is
 * started for each test: the product list on the upgrade screen, web payment through PaymentView,
 * the store path through AFLBillingService, and the account history with cancelling of renewal.
 * Robolectric neither loads WebView pages nor runs started services. For that reason, load()
 * replays the payment URL over HTTP and feeds page events to the WebView's client, and
 * runBillingService() builds and starts each recorded service start. Results travel between
 * activities only when a test hands them over with receiveResult. Account state is read from the
 * server's user record, with account_type "1" for a basic member and "2" for a premium one.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.market.billing.aidl.MarketBillingServiceStub;
import com.sellalin.maleforce.iap.AFLBillingService;
import com.sellalin.maleforce.model.SessionManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.appserver.AppServer;
import standin.appserver.MembershipModule;
import standin.appserver.Users;

/** Membership (A33–A35): products, web payment, account history and cancelling the renewal. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

	private AppServer server;
	/**
	 * Records the payments and the transaction history that the tests check after each flow.
	 */
	private MembershipModule membership;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		membership = server.module(MembershipModule.class);
		SessionManager.clearInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The member's saved login (none for null), then the app's start up to the dashboard. */
	private Users.User start(String nick) throws Exception {
		// A null nickname means a guest: no login is saved, but the app still starts up to the
		// dashboard.
		Users.User u = nick == null ? null : server.users.byNickname(nick);
		if (u != null) {
			StartupTest.saveLogin(server, u);
		}
		StartupTest.open(StartupTest.startApp(), DashboardView.class, 41);
		return u;
	}

	private static UpgradeMembershipView upgrade() throws InterruptedException {
		UpgradeMembershipView view = Robolectric.buildActivity(UpgradeMembershipView.class).setup().get();
		// Polls until the latest dialog is either not a ProgressDialog or no longer showing, which
		// means the product load has ended. The condition also holds when no progress dialog was
		// ever shown.
		await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		return view;
	}

	/** The web payment of the upgrade screen's row: the payment page the server's answer opens (36). */
	private static PaymentView pay(UpgradeMembershipView upgrade, int row) throws Exception {
		ListView list = upgrade.getListView();
		// No row view is passed. The row index serves as both the position and the id.
		list.performItemClick(null, row, row);
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// The assignment inside the lambda keeps each polled start. Starts that are not
		// PaymentView are consumed and dropped, and polling goes on.
		await(() -> (started[0] = shadowOf(upgrade).getNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().equals(PaymentView.class.getName()));
		assertEquals(36, started[0].requestCode);
		PaymentView payment = Robolectric.buildActivity(PaymentView.class, started[0].intent).setup().get();
		load(payment);
		return payment;
	}

	/** What the WebView does with its URL (Robolectric's loads nothing): its client hears each page start, redirects followed. */
	private static void load(PaymentView payment) throws Exception {
		WebView web = (WebView) payment.findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String url = shadowOf(web).getLastLoadedUrl();
		// Each URL is first reported through onPageStarted, then fetched without following
		// redirects. A 3xx status (for example 302 / 100 == 3) makes its Location header the next
		// URL, and any other status ends the loop.
		for (;;) {
			client.onPageStarted(web, url, null);
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setInstanceFollowRedirects(false);
			if (c.getResponseCode() / 100 != 3) {
				break;
			}
			url = c.getHeaderField("Location");
		}
		// onPageFinished receives the last URL reached, which is where the payment page's client
		// decides whether payment is complete.
		client.onPageFinished(web, url);
		// Runs whatever the client posted to the main thread, so the screen is updated before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The payment screen's result handed back to the upgrade screen. */
	private static void returnTo(UpgradeMembershipView upgrade, PaymentView payment) {
		ShadowActivity shadow = shadowOf(payment);
		// The payment's own intent is the one the upgrade screen started, so the result is matched
		// to that request.
		shadowOf(upgrade).receiveResult(payment.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	private static TextView rowText(ListView list, int row, int id) {
		// A null convertView makes the adapter build a fresh row for the given position.
		return (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
	}

	/** A33: a verified member gets the products, longest first; a guest gets the error holder. */
	@Test
	public void productsShowForAVerifiedMemberAndNotForAGuest() throws Exception {
		start(null);
		UpgradeMembershipView guest = upgrade();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.error_holder).getVisibility());
		// A guest's list may have no adapter at all, which counts as zero rows.
		assertEquals(0, guest.getListView().getAdapter() == null ? 0 : guest.getListView().getAdapter().getCount());

		start("alex");
		UpgradeMembershipView view = upgrade();
		ListView list = view.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(View.GONE, view.findViewById(R.id.error_holder).getVisibility());
		// Row 0 is the longest product, because the list is ordered longest first.
		assertEquals("VIP 12 Months", rowText(list, 0, R.id.title).getText().toString());
		assertEquals("GBP 79.99", rowText(list, 0, R.id.price).getText().toString());
	}

	/** A33: the payment page stays unpaid; Back returns no purchase, and the member stays basic. */
	@Test
	public void anUnpaidPaymentLeavesTheMemberBasic() throws Exception {
		Users.User alex = start("alex");
		UpgradeMembershipView upgrade = upgrade();
		// Row 1 leads straight to the web payment page.
		PaymentView payment = pay(upgrade, 1);
		assertEquals(View.GONE, payment.findViewById(R.id.close_button).getVisibility());

		payment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The default -1 makes a missing extra fail the check rather than pass as 0.
		assertEquals(0, shadowOf(payment).getResultIntent().getIntExtra("PURCHASE_RESULT", -1));
		returnTo(upgrade, payment);
		assertFalse(upgrade.isFinishing());
		assertEquals("1", alex.get("account_type"));
		assertFalse(membership.payments.get(0).paid);
	}

	/** A33 and A35: once a test has paid the payment, its page reaches transaction_successful; the member is premium. */
	@Test
	public void aPaidPaymentReachesTransactionSuccessfulAndTheMemberIsPremium() throws Exception {
		Users.User alex = start("alex");
		UpgradeMembershipView upgrade = upgrade();
		PaymentView payment = pay(upgrade, 1);
		// The payment is marked paid on the server and the page is loaded again, so the redirects
		// now end at transaction_successful.
		membership.markPaid(alex.id);
		load(payment);
		Button close = (Button) payment.findViewById(R.id.close_button);
		assertEquals(View.VISIBLE, close.getVisibility());

		close.performClick();
		assertEquals(200, shadowOf(payment).getResultIntent().getIntExtra("PURCHASE_RESULT", -1));
		returnTo(upgrade, payment);
		assertTrue(upgrade.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
		assertEquals("2", alex.get("account_type"));

		MembershipAccountView account = Robolectric.buildActivity(MembershipAccountView.class).setup().get();
		await(() -> account.lastTransaction != null);
		// The server's expiry string is parsed with its own pattern and re-formatted by the view's
		// formatDate, so the expected text matches what the screen shows.
		String expires = account.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alex.get("account_expires_date")));
		assertEquals(account.getString(R.string.expires) + " " + expires, account.membershipDetails.getText().toString());

		// Its Upgrade button opens the upgrade screen, whose result reloads the history
		account.findViewById(R.id.upgrade_btn).performClick();
		ShadowActivity.IntentForResult again = shadowOf(account).getNextStartedActivityForResult();
		assertEquals(UpgradeMembershipView.class.getName(), again.intent.getComponent().getClassName());
		// The account screen starts the upgrade screen for a result, so finishing an upgrade
		// reloads its history.
		assertEquals(35, again.requestCode);
	}

	/** The billing service's starts, which Robolectric records but does not run. */
	private static void runBillingService() {
		Intent start;
		// Loops until no recorded start is left, which also covers services started while earlier
		// starts were being handled.
		while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Each start is run once with flags 0 and startId 1.
			Robolectric.buildService(AFLBillingService.class, start).create().startCommand(0, 1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A34: the store's checkout stays unpaid; once a test has the store report the purchase, the verified receipt closes the upgrade. */
	@Test
	public void aPurchaseTheStoreReportsIsVerifiedAndTheMemberIsPremium() throws Exception {
		Users.User alex = start("alex");
		UpgradeMembershipView upgrade = upgrade();
		// Row 2 goes through ChoosePaymentMethodView first, not straight to the web payment.
		upgrade.getListView().performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult choose = shadowOf(upgrade).getNextStartedActivityForResult();
		assertEquals(42, choose.requestCode);
		ChoosePaymentMethodView method = Robolectric.buildActivity(ChoosePaymentMethodView.class, choose.intent).setup().get();
		method.findViewById(R.id.checkout_btn).performClick();
		// The method screen's result code is handed back by hand, with no data intent.
		shadowOf(upgrade).receiveResult(choose.intent, shadowOf(method).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
		// The checkout's service starts run here, but without a reported purchase the member stays
		// basic.
		runBillingService();
		assertFalse(upgrade.isFinishing());
		assertEquals("1", alex.get("account_type"));

		// The purchase is reported for product "vip_1_month". The looper and the billing service
		// then run again to handle what that report starts.
		MarketBillingServiceStub.reportPurchase(upgrade, "vip_1_month");
		shadowOf(Looper.getMainLooper()).idle();
		runBillingService();
		await(() -> upgrade.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
		assertEquals("2", alex.get("account_type"));
		// The verified receipt is recorded on the server as a purchase from the android platform.
		assertEquals("android", membership.history.get(alex.id).get(0).platform);
	}

	/** A35: ben's renewing membership is cancelled; the account history then shows it no longer renews. */
	@Test
	public void cancelRecurringChangesTheAccountHistory() throws Exception {
		start("ben");
		MembershipAccountView account = Robolectric.buildActivity(MembershipAccountView.class).setup().get();
		await(() -> account.lastTransaction != null);
		// Ben's membership renews, so the cancel button is visible once the history has loaded.
		assertEquals(View.VISIBLE, account.cancelButton.getVisibility());

		account.cancelButton.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(account.getString(R.string.vip_cancelation), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "The membership has been cancelled".equals(ShadowToast.getTextOfLatestToast()));
		// A successful cancellation closes the account screen.
		assertTrue(account.isFinishing());

		// A new account screen loads the history from the server again, and that history now shows
		// no renewal.
		MembershipAccountView again = Robolectric.buildActivity(MembershipAccountView.class).setup().get();
		await(() -> again.lastTransaction != null);
		assertEquals(View.GONE, again.cancelButton.getVisibility());
	}
}
