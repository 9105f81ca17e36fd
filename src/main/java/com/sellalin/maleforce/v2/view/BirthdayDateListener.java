/*
 * Handles the birthday picked on the profile screen. It builds a date string, parses it with the
 * view's dateFormat and works out the age. Under 18 it shows a warning dialog and stores nothing;
 * otherwise it saves the birthday to the user model and refreshes the personal info shown.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.sellalin.maleforce.model.UserModel;

import java.text.ParseException;

final class BirthdayDateListener
        implements DatePickerDialog.OnDateSetListener {
    final UserProfileView view;

    BirthdayDateListener(UserProfileView userProfileView) {
        this.view = userProfileView;
    }

    public final void onDateSet(DatePicker picker, int year,
                                int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so index 0 becomes "1" and index 11 becomes "12"; year
        // and day are used as given, without zero padding.
        String str = year + "-" + (monthOfYear + 1) + "-"
                + dayOfMonth;
        try {
            int years = UserModel.calculateYearsSince(this.view.dateFormat.parse(str));
            // An age of 17 stops here with only the alert, leaving the stored birthday unchanged,
            // while 18 or more falls through to the save.
            if (years < 18) {
                AlertDialog alert = new AlertDialog.Builder(this.view).create();
                alert.setMessage(this.view.getResources().getText(R.string.age_warning));
                alert.setButton(this.view.getResources().getText(R.string.ok), new ShowDialogClickListener(this));
                alert.show();
                return;
            }
            this.view.loginModel.getUserModel().setBirthday(this.view.dateFormat.parse(str));
            this.view.updatePersonalInfo();
            return;
        } catch (ParseException e) {
            // A string the view's dateFormat cannot parse is ignored, leaving the birthday as it
            // was.
            return;
        }
    }
}
