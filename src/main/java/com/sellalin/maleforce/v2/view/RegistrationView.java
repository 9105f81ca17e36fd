/*
 * Collects a new profile's username, password, email, birthday, marketing opt-in and location, and
 * sends them as one registration query. The location either comes from a picker screen or falls
 * back to built-in country coordinates. A picked location arrives in onActivityResult as a
 * serialized LocationModel and is kept in the location field. The static helpers take the activity
 * as an argument so the listener classes can call them. createProfile reads the form at the moment
 * it runs and attaches a nested response parser before executing the request.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.controller.CountryCoordinates;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.LocationModel;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RegistrationView extends BaseView {

	/**
	 * Stays null until a location result is read; while it is null, createProfile uses country
	 * coordinates instead.
	 */
	LocationModel location = null;
	Integer extraInteger = null;
	String extraString = null;
	/**
	 * The pattern gives a four-digit year, a two-digit month and a two-digit day, joined by
	 * hyphens.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When exitIfNeeded reports true, the form is never built, so this instance has no views
		// or listeners.
		boolean exit = exitIfNeeded();
		if (exit) {
			return;
		}

		this.requestNoTitle();
		this.setContentView(R.layout.registration);

		EditText birthday = (EditText) findViewById(R.id.birthday);
		birthday.setOnClickListener(new RegistrationRetryClickListener(this));

		Button button0 = (Button) findViewById(R.id.create_profile_button);
		button0.setOnClickListener(new RegistrationReloadClickListener(this));

		// catches the location picker or location detection
		Button buton1 = (Button) findViewById(R.id.search_location_button);
		buton1.setOnClickListener(new RegistrationLocationSearchClickListener(this));

		Button button2 = (Button) findViewById(R.id.use_current_location_button);
		button2.setOnClickListener(new OpenLocationUpdateListener(this));

		Button button3 = (Button) findViewById(R.id.create_profile_email);
		button3.setOnClickListener(new FeedbackMailClickListener(this));


	}






	/**
	 * No items are added, so returning true only allows a menu that stays empty.
	 */
	public boolean onCreateOptionsMenu(Menu menuIn) {
		return true;
	}



	protected void onActivityResult(int action, int resultCode, Intent intent) {
		// Only the location request code is handled; any other result is ignored.
		switch (action) {
			// location chosen
			case 27: {
				if (resultCode == Activity.RESULT_OK) {
					// The LOCATION extra holds bytes that DocumentObject.read turns back into a
					// LocationModel. Any exception while reading or casting keeps the previous
					// location and skips the toast.
					Bundle bundle = intent.getExtras();
					try {
						ByteArrayInputStream bais = new ByteArrayInputStream(bundle.getByteArray("LOCATION"));
						location = (LocationModel) DocumentObject.read(bais);
						bais.close();
						showToast(getString(R.string.location_set), Toast.LENGTH_LONG);
					}
					catch (Exception e) {  }
				}
				break;
			}
		}
	}

	// shows a date picker for the birthday field
	static void showDatePicker(RegistrationView view) {
		BirthdayPickerListener listener = new BirthdayPickerListener(view);
		// The picker opens on today's date. Calendar.MONTH is zero-based, the same convention
		// DatePickerDialog expects, so it is passed without adjustment.
		GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
		new DatePickerDialog(view, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	// builds the registration request from the form and sends it
	static void createProfile(RegistrationView view) {
		EditText username = (EditText) view.findViewById(R.id.username);
		EditText password = (EditText) view.findViewById(R.id.password);
		EditText email = (EditText) view.findViewById(R.id.email_address);
		EditText birthday = (EditText) view.findViewById(R.id.birthday);
		CheckBox promo = (CheckBox) view.findViewById(R.id.promo_check);
		// Each form value is trimmed and URL-encoded before being added after the registration?
		// prefix, with & between parameters. For example, a username typed as " bob smith " is
		// sent as bob+smith.
		StringBuilder request = new StringBuilder();
		request.append("registration?");
		request.append("username=").append(URLEncoder.encode(username.getText().toString().trim())).append("&");
		request.append("password=").append(URLEncoder.encode(password.getText().toString().trim())).append("&");
		request.append("email=").append(URLEncoder.encode(email.getText().toString().trim())).append("&");
		request.append("birthday=").append(URLEncoder.encode(birthday.getText().toString().trim()));
		if (view.location != null) {
			request.append("&");
			request.append("latitude=").append(view.location.getLatitude()).append("&");
			request.append("longitude=").append(view.location.getLongitude());
		} else {
			// no location chosen, use the country's coordinates (micro degrees)
			List coordinates = CountryCoordinates.getCountryCoordinates(RequestManager.getCountry());
			double latitude = ((Integer) coordinates.get(0)).intValue() / 1E06;
			double longitude = ((Integer) coordinates.get(1)).intValue() / 1E06;
			request.append("&");
			request.append("latitude=").append(latitude).append("&");
			request.append("longitude=").append(longitude);
		}
		request.append("&");
		request.append("country_iso2=").append(RequestManager.getCountry());
		// A checked box sends y and an unchecked box sends n.
		String marketingAllowed = promo.isChecked() ? "y" : "n";
		request.append("&content_marketing_allowed=").append(marketingAllowed);
		String url = request.toString();
		// The progress and error messages are set by resource id before the handler is attached
		// and the task is executed.
		MaleforceRequest task = new SubmitResultHandler(view, view, username, password).setUrl(url)
				.setProgressMessageId(R.string.creating_profile)
				.setErrorDialogId(R.string.error_creating_profile);
		// The handlers nest as response, then errors inside it, then field inside errors,
		// following the element names each one is given. execute runs last, so the whole chain is
		// in place first.
		ElementHandler responseHandler = new StatusResponseHandler(view, "response");
		ElementHandler errorsHandler = new ResponseCompleteHandler(view, "errors");
		responseHandler.addChild(errorsHandler);
		errorsHandler.addChild(new RegistrationErrorParser(view, "field"));
		task.setHandler(responseHandler).execute();
	}

	static void showError(RegistrationView view, int code, boolean flag, String text) {
		// runOnUiThread lets this be called from any thread. The runnable updates the views on the
		// main thread, and runs at once if the caller is already on it.
		view.runOnUiThread(new SetTextVisibilityRunnable(view, code, flag, text));
	}
}
