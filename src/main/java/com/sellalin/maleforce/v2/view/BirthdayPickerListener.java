/*
 * Handles the date chosen in the registration birthday picker. It builds a year-month-day string,
 * parses it with the registration view's date format and works out the age in years. Under 18
 * shows a warning dialog whose OK button uses DialogOkListener; otherwise the same string is
 * written into the birthday field. A string the format rejects leaves the field unchanged.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.sellalin.maleforce.model.UserModel;

import java.text.ParseException;
import java.util.Date;

final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

	final RegistrationView registrationView;

	BirthdayPickerListener(RegistrationView registerView) {
		
		registrationView = registerView;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
		// DatePicker months are zero-based, so one is added; e.g. year 1990, month 0, day 5 gives
		// "1990-1-5".
		String birthdate = year + "-"+(monthOfYear+1)+"-"+dayOfMonth;
		EditText birthdayTextView;
		
		try {
		
			Date d = registrationView.dateFormat.parse(birthdate);
			int userAge = UserModel.calculateYearsSince(d);
			
			if (userAge < 18) {
				
				AlertDialog alertDialog = new AlertDialog.Builder(registrationView).create();
				alertDialog.setMessage(registrationView.getResources().getText(R.string.age_warning));
				alertDialog.setButton(registrationView.getResources().getText(R.string.ok), new DialogOkListener(this));
				alertDialog.show();
				
			} else {
				
				birthdayTextView = (EditText) registrationView.findViewById(R.id.birthday);
				birthdayTextView.setText(year + "-"+(monthOfYear+1)+"-"+dayOfMonth);
			}
			
		} catch(ParseException e) {
			
			//..leave blank if date is not in the required format
		}
	}

}
