/*
 * Part of the app-server stand-in (see AppServer): membership and payments (jobs-api B15). The products
 * (web and in-app), web payments with the payment pages they open, in-app receipt verification, the
 * account history and cancelling a recurring membership. Like a payment provider, a payment stays unpaid
 * until it is paid; here only a test's call to markPaid pays it. A paid payment, once its page is
 * reached, and a receipt the store issued, extend the member's membership (account_type 2).
 */
package standin.appserver;

import com.market.billing.aidl.MarketBillingServiceStub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MembershipModule implements Module {

	public static class Product {
		public final long id;
		public final int months;
		/** Price in hundredths of the currency. */
		public final int value;
		public final String currency, description, summary;
		/** The store's item id of the same membership, or null when it is sold on the web only. */
		public final String sku;

		Product(long id, int months, int value, String currency, String description, String summary, String sku) {
			this.id = id;
			this.months = months;
			this.value = value;
			this.currency = currency;
			this.description = description;
			this.summary = summary;
			this.sku = sku;
		}
	}

	public static class Payment {
		public final int id, userId;
		public final Product product;
		public boolean paid, credited;

		Payment(int id, int userId, Product product) {
			this.id = id;
			this.userId = userId;
			this.product = product;
		}
	}

	/** One line of a member's account history. */
	public static class Transaction {
		public final int id;
		public final Date date, extendedTo;
		public final String platform, product;
		public int recurring;

		Transaction(int id, Date date, String platform, int recurring, String product, Date extendedTo) {
			this.id = id;
			this.date = date;
			this.platform = platform;
			this.recurring = recurring;
			this.product = product;
			this.extendedTo = extendedTo;
		}
	}

	public static final String PAGES = "http://127.0.0.1:" + AppServer.PORT + "/payment/";

	public final List<Product> products = new ArrayList<Product>();
	public final List<Payment> payments = new ArrayList<Payment>();
	/** Account history by member id, newest first. */
	public final Map<Integer, List<Transaction>> history = new LinkedHashMap<Integer, List<Transaction>>();
	/** Store orders already credited. */
	public final Set<String> orders = new HashSet<String>();
	private int nextTransaction = 1000;
	private AppServer server;

	@Override
	public void install(AppServer server) {
		this.server = server;
		products.add(new Product(101, 1, 999, "GBP", "VIP 1 Month", "All VIP features for a month", "vip_1_month"));
		products.add(new Product(103, 3, 2499, "GBP", "VIP 3 Months", "Save 16%", null));
		products.add(new Product(112, 12, 7999, "GBP", "VIP 12 Months", "Save 33%", null));
		// ben's premium membership: a monthly web payment taken a week ago that renews.
		for (Users.User u : server.users.all()) {
			if ("2".equals(u.get("account_type"))) {
				credit(u, products.get(0), "web", 1, new Date(System.currentTimeMillis() - 7 * 86400000L));
			}
		}
		server.route("payment_membership/products", this::products);
		server.route("payment_membership/initialize", this::initialize);
		server.route("payment_membership/verify", this::verify);
		server.route("/payment", this::page);
		server.route("edit_profile/account/history", this::history);
		server.route("membership/cancel_recurring", this::cancelRecurring);
	}

	/** For tests: the payment provider has received the money for the member's open web payments. */
	public synchronized void markPaid(int userId) {
		for (Payment p : payments) {
			if (p.userId == userId) {
				p.paid = true;
			}
		}
	}

	private static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	/** Extends the membership by the product's months from its end (or from now) and records it. */
	private void credit(Users.User u, Product product, String platform, int recurring, Date when) {
		Calendar end = Calendar.getInstance();
		end.setTime(when);
		List<Transaction> mine = history.computeIfAbsent(u.id, k -> new ArrayList<Transaction>());
		if (!mine.isEmpty() && mine.get(0).extendedTo.after(when)) {
			end.setTime(mine.get(0).extendedTo);
		}
		end.add(Calendar.MONTH, product.months);
		mine.add(0, new Transaction(nextTransaction++, when, platform, recurring, product.description, end.getTime()));
		u.attrs.put("account_type", "2");
		u.attrs.put("account_expires_date", format(end.getTime()));
	}

	/** GET payment_membership/products?combined=1: the products grouped by months, longest first. */
	private String products(Call call) {
		StringBuilder b = new StringBuilder("<products reference_id=\"1\">");
		for (int i = products.size() - 1; i >= 0; i--) {
			Product p = products.get(i);
			b.append("<product_group").append(Xml.attrs("quantity", p.months)).append("><product")
					.append(Xml.attrs("id", p.id, "active", 1, "quantity", p.months, "value", p.value, "currency_code",
							p.currency, "description", p.description, "description2", p.summary))
					.append("/>");
			if (p.sku != null) {
				b.append("<product_iap").append(Xml.attrs("id", p.sku, "active", 1, "quantity", p.months, "title",
						p.description, "description", p.summary)).append("/>");
			}
			b.append("</product_group>");
		}
		return b.append("</products>").toString();
	}

	/** GET payment_membership/initialize?id=: a new unpaid payment, answered with its payment page. */
	private String initialize(Call call) throws AppServer.ApiError {
		Users.User u = call.user();
		for (Product p : products) {
			if (String.valueOf(p.id).equals(call.param("id"))) {
				Payment payment = new Payment(payments.size() + 1, u.id, p);
				payments.add(payment);
				return AppServer.response(1, PAGES + payment.id + "/payment_form");
			}
		}
		return AppServer.response(0, "No such product");
	}

	/**
	 * The payment pages: payment_form waits for the payment (and reloads); once the payment is paid it
	 * credits the membership and redirects to transaction_successful.
	 */
	private String page(Call call) throws AppServer.ApiError {
		List<String> seg = AppServer.split(call.rawPath, '/');
		Payment p = seg.size() > 3 && seg.get(2).matches("\\d+") && Integer.parseInt(seg.get(2)) <= payments.size()
				? payments.get(Integer.parseInt(seg.get(2)) - 1) : null;
		if (p == null) {
			call.status = 404;
			throw new AppServer.ApiError("NOT_FOUND", "No such payment");
		}
		call.contentType = "text/html; charset=utf-8";
		if (seg.get(3).equals("payment_form")) {
			if (!p.paid) {
				return "<html><head><meta http-equiv=\"refresh\" content=\"5\"></head><body><h1>" + Xml.esc(p.product.description)
						+ "</h1><p>" + p.product.currency + " " + String.format("%.2f", p.product.value / 100.0)
						+ "</p><p>Awaiting your payment.</p></body></html>";
			}
			if (!p.credited) {
				p.credited = true;
				credit(server.users.byId(p.userId), p.product, "web", 1, new Date());
			}
			call.status = 302;
			call.location = PAGES + p.id + "/transaction_successful";
			return "";
		}
		if (seg.get(3).equals("transaction_successful") && p.credited) {
			return "<html><body><p>Thank you. Your VIP membership runs until "
					+ Xml.esc(server.users.byId(p.userId).get("account_expires_date")) + ".</p></body></html>";
		}
		call.status = 404;
		throw new AppServer.ApiError("NOT_FOUND", "No such page");
	}

	/**
	 * POST payment_membership/verify? receipt=Base64(signed data)&signature=Base64(signature): each order
	 * of a receipt the store issued credits its membership once; the answer lists the orders.
	 */
	private String verify(Call call) throws AppServer.ApiError {
		Users.User u = call.user();
		String receipt = new String(Base64.getMimeDecoder().decode(String.valueOf(call.param("receipt"))), StandardCharsets.UTF_8);
		boolean issued = MarketBillingServiceStub.issued(receipt);
		StringBuilder b = new StringBuilder("<transactions>");
		Matcher order = Pattern.compile("\\{[^{}]*\"productId\"[^{}]*\\}").matcher(receipt);
		while (order.find()) {
			String sku = field(order.group(), "productId");
			String time = field(order.group(), "purchaseTime");
			String orderId = field(order.group(), "orderId");
			orderId = orderId != null ? orderId : sku + "." + time;
			Product product = null;
			for (Product p : products) {
				if (sku.equals(p.sku)) {
					product = p;
				}
			}
			boolean ok = issued && product != null;
			if (ok && orders.add(orderId)) {
				credit(u, product, "android", 0, new Date());
			}
			b.append("<transaction").append(Xml.attrs("orderId", orderId, "status", ok ? 1 : 0, "message",
					ok ? "Membership extended" : "Receipt not valid")).append("><order")
					.append(Xml.attrs("purchaseState", field(order.group(), "purchaseState"), "productId", sku,
							"purchaseTime", time, "orderId", orderId, "notificationId", field(order.group(), "notificationId")))
					.append("/></transaction>");
		}
		return b.append("</transactions>").toString();
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	/** GET edit_profile/account/history: the account type, its end and the history, newest first. */
	private String history(Call call) throws AppServer.ApiError {
		Users.User u = call.user();
		StringBuilder b = new StringBuilder("<account").append(Xml.attrs("account_type", u.get("account_type"),
				"account_expires_date", u.get("account_expires_date"))).append("><history>");
		for (Transaction t : history.getOrDefault(u.id, new ArrayList<Transaction>())) {
			b.append("<transaction").append(Xml.attrs("id", t.id, "date", format(t.date), "platform", t.platform,
					"recurring", t.recurring, "product", t.product, "membership_extended_to", format(t.extendedTo)))
					.append("/>");
		}
		return "<data>" + b.append("</history></account>") + "</data>";
	}

	/** GET membership/cancel_recurring: the member's recurring payments stop renewing. */
	private String cancelRecurring(Call call) throws AppServer.ApiError {
		Users.User u = call.user();
		int cancelled = 0;
		for (Transaction t : history.getOrDefault(u.id, new ArrayList<Transaction>())) {
			cancelled += t.recurring;
			t.recurring = 0;
		}
		return cancelled > 0 ? AppServer.response(1, "The membership will not renew")
				: AppServer.response(0, "No recurring membership");
	}
}
