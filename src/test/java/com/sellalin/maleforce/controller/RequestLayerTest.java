/*
 * Drives RequestManager and MaleforceRequest against a local AppServer and checks what reaches the
 * app model, the listener and the server. The shared listener only records: onResult adds the URL
 * to results and onError adds the exception to errors. Each test therefore waits until either list
 * fills and then asserts on both.
 */
package com.sellalin.maleforce.controller;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.v2.view.MaleforceView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.appserver.AppServer;
import standin.appserver.Call;

/** The request layer against the stand-in app server: document loads, the error envelope, uploads. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

	private AppServer server;
	private Activity activity;
	private final List<String> results = new ArrayList<String>();
	private final List<Exception> errors = new ArrayList<Exception>();
	private final ResultListener listener = new ResultListener() {
		@Override
		public void onResult(String url) {
			results.add(url);
		}

		@Override
		public void onError(String url, Exception e) {
			errors.add(e);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The request layer takes its app context from MaleforceView, so each test sets it to its
		// own fresh activity before sending.
		MaleforceView.setAppContext(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void loginDocumentFillsTheLoginModelWithTheServersToken() throws Exception {
		RequestManager.getInstance().sendRequest(activity, listener, "login?username=alex&password=secret",
				new LoginController());
		// A failure lands in errors instead, so results stays empty and the first assert shows the
		// failure.
		await(() -> !results.isEmpty() || !errors.isEmpty());

		// The listener gets the request string back exactly as sent, query included.
		assertEquals("[login?username=alex&password=secret]", results.toString());
		// The server's record of the user holds the token it issued; LoginController must have
		// stored that same token in the model.
		String token = server.users.byNickname("alex").token;
		assertNotNull(token);
		assertEquals(token, MaleforceModel.getModel().getLoginModel().getLoginToken());
		assertEquals(Integer.valueOf(1), MaleforceModel.getModel().getLoginModel().getLoginStatus());
		assertEquals("alex", MaleforceModel.getModel().getLoginModel().getUserModel().getProfileName());
	}

	@Test
	public void errorDocumentReachesOnError2WithItsId() throws Exception {
		// A request only a signed-in member may make, sent with the device's key instead of a token.
		server.route("members_only", call -> call.user().xml("user"));
		// No login is stored, so the route's user() check fails and the server answers with its
		// error document.
		RequestManager.getInstance().sendRequest(activity, listener, "members_only", new LoginController());
		await(() -> !results.isEmpty() || !errors.isEmpty());

		assertTrue(results.isEmpty());
		// The error reaches onError as an exception whose message starts with the error id and a
		// colon. The message also serves as the failure text.
		assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().startsWith("AUTHORISATION_REQUIRED: "));
	}

	@Test
	public void postWithFormParamsAndFilePartArrivesWhole() throws Exception {
		// One-slot arrays let the lambdas hand values back, since captured locals must be
		// effectively final.
		final Call[] received = new Call[1];
		server.route("upload_probe", call -> {
			received[0] = call;
			// Answers with the number of file parts as its result, so onSuccess receiving 1 shows
			// exactly one part arrived.
			return AppServer.response(call.parts.size(), "stored");
		});
		byte[] file = new byte[3000];
		// Multiplying by 7, which is coprime with 256, cycles through all 256 byte values, so a
		// dropped or shifted byte changes the content.
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (i * 7);
		}
		List<String[]> params = new ArrayList<String[]>();
		// A space, ampersand, equals sign, plus sign and a non-ASCII letter all need form
		// encoding; arriving unchanged shows each was escaped and decoded.
		params.add(new String[] { "caption", "a b&c=d+\u00fc" });
		params.add(new String[] { "user_id", "42" });
		final int[] got = { 0 };
		MaleforceRequest request = new MaleforceRequest(activity) {
			@Override
			protected void onSuccess(int s) {
				got[0] = s;
			}
		};
		request.setUrl("upload_probe").setParams(params).addFile(new ByteArrayInputStream(file), "photo", "me.jpg",
				"content-type: image/jpeg").execute();
		// onSuccess is the only completion signal here; 0 means it has not been called yet.
		await(() -> got[0] != 0);

		assertEquals(1, got[0]);
		assertEquals("POST", received[0].method);
		assertEquals("a b&c=d+\u00fc", received[0].form.get("caption"));
		assertEquals("42", received[0].form.get("user_id"));
		AppServer.Part part = received[0].parts.get(0);
		assertEquals("photo", part.field);
		assertEquals("me.jpg", part.fileName);
		// The header was passed as a whole "content-type: ..." line, yet the server reports only
		// the type.
		assertEquals("image/jpeg", part.contentType);
		assertArrayEquals(file, part.data);
	}
}
