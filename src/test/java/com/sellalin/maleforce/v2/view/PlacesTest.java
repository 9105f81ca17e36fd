/*
 * Drives the places screens (hotspot list, map, venue details with check-in and check-out, and
 * adding a place) under Robolectric against a fresh AppServer, whose PlacesModule records
 * check-ins. setUp sets up the launcher once and fixes the GPS position in the shared
 * MaleforceModel, so nearest-first order and the map's area are the same on every run. Sign-in and
 * the current alert dialog come from GuysNearbyTest helpers. names waits for the list's venues
 * before reading each row.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.GuysNearbyTest.alert;
import static com.sellalin.maleforce.v2.view.GuysNearbyTest.signIn;
import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.VenueModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.appserver.AppServer;
import standin.appserver.PlacesModule;

/** Places: the map and the hotspot list (A30), details with check-in/out (A31), adding a place (A32). */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SessionManager.clearInstance();
		Robolectric.buildActivity(MaleforceView.class).setup();
		// Latitude and longitude are stored as strings. The hotspot order is measured from this
		// position.
		MaleforceModel.getModel().setGPSLatitude("51.5136");
		MaleforceModel.getModel().setGPSLongitude("-0.1365");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The hotspot list once the server's venues are in, and the names its rows show. */
	private static List<String> names(PlacesHotspotView hotspots) throws Exception {
		// venues stays null until the server's reply is in, so rows are read only after it is set.
		await(() -> hotspots.venues != null);
		ListView rows = hotspots.getListView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Each row is inflated fresh from the adapter, so every venue's name is read even
			// though the list is never laid out.
			names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.venue_name)).getText()
					.toString());
		}
		return names;
	}

	@Test
	public void hotspotListShowsTheServersVenuesNearestFirstAndTheMapShowsThoseOfItsArea() throws Exception {
		PlacesHotspotView hotspots = Robolectric.buildActivity(PlacesHotspotView.class).setup().get();
		// The expected order is the server's venues sorted by distance from the position set in
		// setUp.
		assertEquals(java.util.Arrays.asList("The Yard", "Comptons", "Balans Cafe", "Heaven", "Royal Vauxhall Tavern",
				"Via"), names(hotspots));

		// The map is centred by string extras rather than by the GPS fix.
		Intent centred = new Intent().putExtra("LATITUDE", "51.5116").putExtra("LONGITUDE", "-0.1340");
		ActivityController<PlacesMapView> controller = Robolectric.buildActivity(PlacesMapView.class, centred).setup();
		PlacesMapView map = controller.get();
		// The centre's latitude in E6 units: 51.5116 times 1,000,000 gives 51511600.
		assertEquals(51511600, map.getMapView().getMapCenter().getLatitudeE6());
		await(() -> map.displayedVenues != null);
		List<String> shown = new ArrayList<String>();
		for (Object v : map.displayedVenues) {
			shown.add(((VenueModel) v).getVenueName());
		}
		// The map shows only venues in its area: the nearest hotspot is among them and the
		// farthest is not.
		assertTrue(shown.contains("The Yard") && !shown.contains("Via"));
		// A marker per venue, and one for the device's own position.
		await(() -> map.getLocationOverlay().size() == shown.size() + 1);

		// A venue's balloon opens its details.
		map.onOverlayTap(new OverlayItem(null, "The Yard", Integer.toString(shown.indexOf("The Yard"))));
		map.callout.findViewById(R.id.balloon_clicked_button).performClick();
		Intent details = shadowOf(map).getNextStartedActivity();
		assertEquals(PlaceDetailsView.class.getName(), details.getComponent().getClassName());
		// The map activity is paused and destroyed at the end of the test.
		controller.pause().destroy();
	}

	@Test
	public void checkInThenOutChangesTheVenuesUsers() throws Exception {
		PlacesHotspotView hotspots = Robolectric.buildActivity(PlacesHotspotView.class).setup().get();
		names(hotspots);
		hotspots.getListView().performItemClick(null, 0, 0);
		// The hotspot list opens the details for a result, so the intent comes from the for-result
		// queue.
		Intent opened = shadowOf(hotspots).getNextStartedActivityForResult().intent;
		PlaceDetailsView details = Robolectric.buildActivity(PlaceDetailsView.class, opened).setup().get();
		await(() -> details.users != null);
		assertEquals(0, details.users.size());
		Button button = (Button) details.findViewById(R.id.check_in_button);

		// Signed out, the button asks for a login first.
		button.performClick();
		// While signed out, the check-in button asks for a login with request code 28.
		assertEquals(28, shadowOf(details).getNextStartedActivityForResult().requestCode);
		signIn(server, "ben");
		// peekNextStartedActivity leaves the login intent queued, and it is answered with
		// RESULT_OK after ben signs in.
		shadowOf(details).receiveResult(shadowOf(details).peekNextStartedActivity(), Activity.RESULT_OK, new Intent());
		// Idling the main looper lets the result be handled, so the button shows the check-in
		// label.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(details.getString(R.string.check_in), button.getText().toString());

		PlacesModule places = server.module(PlacesModule.class);
		button.performClick();
		await(() -> details.users.size() == 1);
		ListView there = details.getListView();
		assertEquals("ben", ((TextView) there.getAdapter().getView(0, null, there).findViewById(R.id.profile_name))
				.getText().toString());
		// The server's checkins map holds 1 under ben's member id.
		assertEquals(Integer.valueOf(1), places.checkins.get(server.users.byNickname("ben").id));
		assertEquals(details.getString(R.string.check_out), button.getText().toString());
		// Checking in also marks the shared venues list dirty.
		assertTrue(MaleforceModel.getModel().getVenuesModel().isListDirty());

		button.performClick();
		await(() -> details.users.size() == 0);
		// Checking out empties the server's checkins and turns the button back to check-in.
		assertTrue(places.checkins.isEmpty());
		assertEquals(details.getString(R.string.check_in), button.getText().toString());
	}

	@Test
	public void anAddedPlaceResolvedByLocationSearchIsListed() throws Exception {
		signIn(server, "alex");
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM country decides where the location search looks when the address cannot be
		// resolved.
		shadowOf(phone).setSimCountryIso("gb");
		PlacesAddPlaceView add = Robolectric.buildActivity(PlacesAddPlaceView.class).setup().get();
		((EditText) add.findViewById(R.id.venue_name)).setText("Duke of Wellington");
		((EditText) add.findViewById(R.id.address)).setText("Old Compton");
		add.findViewById(R.id.submit_button).performClick();

		// The address is not resolved yet: the national search offers the server's match.
		AlertDialog search = alert();
		search.findViewById(R.id.search_button).performClick();
		ListView found = (ListView) search.findViewById(R.id.location_list);
		await(() -> found.getAdapter().getCount() > 0);
		found.performItemClick(null, 0, 0);
		// Picking the first match fills in the postcode field of the add form.
		assertEquals("W1D 4UW", ((EditText) add.findViewById(R.id.postcode)).getText().toString());

		// Waits for a different alert than the search one, the confirmation that the place was
		// added.
		await(() -> alert() != null && alert() != search);
		AlertDialog done = alert();
		assertEquals("Duke of Wellington has been added to places", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// After OK the screen returns RESULT_OK with DESIRED_VIEW 7.
		assertEquals(7, shadowOf(add).getResultIntent().getIntExtra("DESIRED_VIEW", 0));

		PlacesHotspotView hotspots = Robolectric.buildActivity(PlacesHotspotView.class).setup().get();
		// A new hotspot list loaded from the server includes the added place.
		assertTrue(names(hotspots).contains("Duke of Wellington"));
	}
}
