package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

/**
 * OK on the under-age warning: closes it and opens the birthday picker again.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	private BirthdayPickerListener holder;

	DialogOkListener(BirthdayPickerListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RegistrationView.showDatePicker(holder.registrationView);
	}
}
