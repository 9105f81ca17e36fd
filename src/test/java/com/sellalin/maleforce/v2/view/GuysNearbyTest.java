/*
 * Drives the map, map list, gallery, location search and location update screens against a local
 * AppServer. The helpers here give its members positions and photos. setUp starts the server,
 * clears the session, runs the launcher once and sets the model's GPS position; fix fakes the
 * device's GPS and signIn puts a server-issued login into the session. Tests wait on fields the
 * screens expose, and map tests end their controllers with pause and destroy.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.model.BubbleModel;
import com.sellalin.maleforce.model.LocationModel;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.appserver.AppServer;
import standin.appserver.Users;
import standin.appserver.Xml;

/** Guys nearby: the map and its list (A06), the gallery (A07), location search and fixes (A13). */
@RunWith(RobolectricTestRunner.class)
public class GuysNearbyTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// This position stays the model's location unless a test sets the latitude back to null.
		SessionManager.clearInstance();
		Robolectric.buildActivity(MaleforceView.class).setup();
		MaleforceModel.getModel().setGPSLatitude("50.819");
		MaleforceModel.getModel().setGPSLongitude("-0.137");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The last alert shown and still open, progress aside (the screens' tips show in a dialog of their own). */
	static AlertDialog alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks back from the newest shown dialog, skipping ProgressDialog, which is itself an
		// AlertDialog, and any dialog already dismissed.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)
					&& shown.get(i).isShowing()) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	private Users.User member(String nick, double lat, double lon) {
		Users.User u = server.users.add(nick, "secret");
		// The member's map position and online flag are stored as string attributes.
		u.attrs.put("latitude", String.valueOf(lat));
		u.attrs.put("longitude", String.valueOf(lon));
		u.attrs.put("online", "1");
		return u;
	}

	@Test
	public void mapLoadsBubblesAndUsersOfItsAreaThenListsAndOpensThemZoomedIn() throws Exception {
		for (int i = 0; i < 6; i++) {
			// Six members 0.0004 degrees of latitude apart, close enough to form one bubble when
			// zoomed out.
			member("crowd" + i, 50.830 + i * 0.0004, -0.117);
		}
		Users.User loner = member("loner", 50.789, -0.187);
		for (Users.User u : server.users.all()) {
			// Each small photo is named after the member's id, which the avatar URL asserts
			// rebuild.
			u.children.put("photos", "<photos small=\"" + u.id + "_0_small.png\"/>");
		}
		// Only created here: centre and zoom are set before start and resume, so the first area
		// load already uses them.
		ActivityController<UserMapView> controller = Robolectric.buildActivity(UserMapView.class).create();
		UserMapView map = controller.get();
		map.getMapView().getController().animateTo(new GeoPoint(50819000, -137000));
		map.getMapView().getController().setZoom(11);
		controller.start().resume().visible();

		// Zoomed out, the detector's first pass loads the area: the crowd as one bubble, the loner alone.
		await(() -> map.bubbles != null);
		// At zoom 11 the crowd is one bubble of six, while the loner, far to the south-west, is a
		// user of its own with an avatar URL.
		assertEquals(1, map.users.size());
		assertEquals("loner", ((UserModel) map.users.get(0)).getProfileName());
		assertEquals(1, map.bubbles.size());
		assertEquals(Xml.MEDIA + "photos/" + loner.id + "_0_small.png", map.avatarUrls.get(0));
		assertEquals(6, ((BubbleModel) map.bubbles.get(0)).getNumber().intValue());
		// Two markers: the bubble and the loner.
		await(() -> map.getLocationOverlay().size() == 2);

		// Zoomed in on the crowd, its members come one by one.
		map.getMapView().getController().animateTo(new GeoPoint(50831000, -117000));
		map.getMapView().getController().setZoom(16);
		// At zoom 16 over the crowd, the bubble splits into its six members.
		await(() -> map.users.size() == 6 && map.isZoomedIn());
		assertEquals(0, map.bubbles.size());

		// The list button hands them to the list, nearest first.
		map.findViewById(R.id.switch_mode_button).performClick();
		Intent list = shadowOf(map).getNextStartedActivity();
		UserMapListView listView = Robolectric.buildActivity(UserMapListView.class, list).setup().get();
		ListView rows = listView.getListView();
		assertEquals(6, rows.getAdapter().getCount());
		// The list gets the same six members the map held, together with their avatar URLs.
		assertEquals("crowd0", ((UserModel) rows.getAdapter().getItem(0)).getProfileName());
		assertEquals("crowd5", ((UserModel) rows.getAdapter().getItem(5)).getProfileName());
		assertEquals(Xml.MEDIA + "photos/" + server.users.byNickname("crowd0").id + "_0_small.png",
				listView.photoUrls.get(0));

		// A marker's balloon opens the member's profile.
		map.onOverlayTap(new OverlayItem(new GeoPoint(50832000, -117000), "crowd2", "2"));
		// The tap is given crowd2's item directly rather than a screen touch; the balloon's button
		// then opens the profile with the member's bytes in USER.
		map.bubbleView.findViewById(R.id.balloon_clicked_button).performClick();
		Intent profile = shadowOf(map).getNextStartedActivity();
		assertEquals(MemberProfileView.class.getName(), profile.getComponent().getClassName());
		assertTrue(profile.getByteArrayExtra("USER").length > 0);
		controller.pause().destroy();
	}

	@Test
	public void galleryAsksForTheLocationThenShowsTheUsersNearItAndTheNextPageOnScroll() throws Exception {
		for (int i = 0; i < 20; i++) {
			member(String.format("g%02d", i), 50.830 + i * 0.001, -0.120);
		}
		// With no known position and location services disallowed, the gallery must ask; the
		// device's last known reading, latitude 50.829, is what it should take.
		MaleforceModel.getModel().setGPSLatitude(null);
		MaleforceModel.getModel().getSettingsModel().setAllowLocationServices(false);
		fix(50.829, -0.120);
		UserGalleryView gallery = Robolectric.buildActivity(UserGalleryView.class).setup().get();

		// No location yet: the user allows it, and the device's fix is taken.
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.error_page_gps).getVisibility());
		// On this alert the negative button is the one that allows location use.
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("50.829", MaleforceModel.getModel().getGPSLatitude());

		// Pages of 16, nearest first; the grid's scroll callback asks for the next one when its end is in view.
		int all = server.users.all().size();
		// all counts every member the server holds, not only the 20 added here.
		await(() -> gallery.users != null && gallery.users.size() == all);
		// A page of 2 or more shows the scroll callback requested beyond the first page of 16.
		assertTrue(gallery.page >= 2);
		assertEquals("g00", ((UserModel) gallery.users.get(0)).getProfileName());
		// g16 at index 16 is the first member of the second page, so the pages join in order.
		assertEquals("g16", ((UserModel) gallery.users.get(16)).getProfileName());
		assertEquals(all, gallery.getGridView().getAdapter().getCount());
	}

	@Test
	public void galleryOffersRetryWhenAPageFails() throws Exception {
		// With the server down from the start, the first page load fails.
		server.stop();
		UserGalleryView gallery = Robolectric.buildActivity(UserGalleryView.class).setup().get();
		Button retry = (Button) gallery.findViewById(R.id.btn_retry);
		await(() -> gallery.loadFailed && retry.getVisibility() == View.VISIBLE);

		// The new server is assigned to the field, so tearDown stops it rather than the stopped
		// one.
		server = AppServer.start();
		retry.performClick();
		View footer = gallery.findViewById(R.id.loading_more_layout);
		// The retry counts as done only when all members are listed, the failure flag is cleared
		// and the loading footer is hidden again.
		await(() -> gallery.users != null && gallery.users.size() == server.users.all().size()
				&& !gallery.loadFailed && footer.getVisibility() == View.GONE);
	}

	@Test
	public void mapSearchFindsAPlaceOnTheServerAndCentresTheMapOnIt() throws Exception {
		ActivityController<UserMapView> controller = Robolectric.buildActivity(UserMapView.class).setup();
		UserMapView map = controller.get();

		map.findViewById(R.id.action_2_holder).performClick();
		AlertDialog search = alert();
		((EditText) search.findViewById(R.id.search_location)).setText("soho");
		((RadioButton) search.findViewById(R.id.worldwide)).setChecked(true);
		search.findViewById(R.id.search_button).performClick();
		ListView found = (ListView) search.findViewById(R.id.location_list);
		// The search is answered by the server, so the list fills asynchronously.
		await(() -> found.getAdapter().getCount() > 0);
		assertEquals(1, found.getAdapter().getCount());

		found.performItemClick(null, 0, 0);
		// Map coordinates are in millionths of a degree: 51513600 is latitude 51.5136 and -136500
		// is longitude -0.1365.
		assertEquals(51513600, map.getMapView().getMapCenter().getLatitudeE6());
		assertEquals(-136500, map.getMapView().getMapCenter().getLongitudeE6());
		// The search term is also kept in the autocomplete history.
		assertTrue(BaseView.loadAutoComplete(map).getLocationsEntered().contains("soho"));
		controller.pause().destroy();
	}

	@Test
	public void updateLocationViewReturnsTheAddressChosenAtTheDeviceFix() throws Exception {
		// The last known reading is 51.5, -0.1, but the simulated location below decides the
		// result.
		LocationManager locations = fix(51.5, -0.1);
		Address square = new Address(Locale.UK);
		square.setAddressLine(0, "Soho Square");
		square.setAddressLine(1, "London");
		square.setPostalCode("W1D 3QU");
		UpdateLocationView view = Robolectric.buildActivity(UpdateLocationView.class).setup().get();
		// The shadow geocoder answers any position with this one address; geocoder is a field the
		// view exposes.
		shadowOf(view.geocoder).setFromLocation(Arrays.asList(square));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5136);
		here.setLongitude(-0.1365);
		shadowOf(locations).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog choose = alert();
		// The choice list shows the address lines joined with a comma and a space; the postcode is
		// kept separate.
		assertEquals("Soho Square, London", choose.getListView().getAdapter().getItem(0));
		shadowOf(choose).clickOnItem(0);
		view.findViewById(R.id.save_location_button).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
		// The result carries the chosen location as bytes that DocumentObject.read turns back into
		// a LocationModel.
		LocationModel chosen = (LocationModel) DocumentObject.read(new ByteArrayInputStream(
				shadowOf(view).getResultIntent().getByteArrayExtra("LOCATION")));
		assertEquals("Soho Square, London", chosen.getAddress());
		assertEquals("W1D 3QU", chosen.getPostcode());
		// The coordinates come from the simulated location, not the earlier last known reading.
		assertEquals("51.5136", chosen.getLatitude());
		assertEquals("-0.1365", chosen.getLongitude());
	}

	@Test
	public void aNewFixOnTheMapMovesTheSignedInMemberOnTheServer() throws Exception {
		Users.User alex = signIn(server, "alex");
		MaleforceModel.getModel().setGPSLatitude(null);
		// Location services are allowed and no position is known, so the map follows the device's
		// readings.
		MaleforceModel.getModel().getSettingsModel().setAllowLocationServices(true);
		LocationManager locations = fix(50.8225, -0.1372);
		ActivityController<UserMapView> controller = Robolectric.buildActivity(UserMapView.class).setup();

		Location moved = new Location(LocationManager.GPS_PROVIDER);
		moved.setLatitude(50.8230);
		moved.setLongitude(-0.1380);
		moved.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(moved);
		// The map sends the new position to the server for the signed-in member; 50.8230 is stored
		// as the string 50.823.
		await(() -> "50.823".equals(alex.get("latitude")));
		assertEquals("-0.138", alex.get("longitude"));
		// The map also re-centres: 50.823 degrees is 50823000 in millionths.
		assertEquals(50823000, controller.get().getMapView().getMapCenter().getLatitudeE6());
		controller.pause().destroy();
	}

	/** The device's GPS on, with a fresh last known fix. */
	static LocationManager fix(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// Stamped with the current time so the reading is recent when a screen asks for it.
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		return locations;
	}

	/** The session of a member the server signed in, as a login leaves it. */
	static Users.User signIn(AppServer server, String nick) {
		Users.User u = server.users.byNickname(nick);
		LoginModel login = new LoginModel();
		// A token the server itself issued, so this session's requests are accepted as this
		// member's.
		login.setLoginToken(server.users.signIn(u));
		login.setLoginStatus(1);
		UserModel me = new UserModel();
		me.setId(u.id);
		me.setProfileName(nick);
		login.setUserModel(me);
		// Set directly into the session, with no saved login file written.
		SessionManager.getInstance().setLoginModel(login);
		return u;
	}
}
