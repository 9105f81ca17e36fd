/*
 * Finishes the held activity and then dismisses the dialog, so pressing the button closes both.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogFinishOnClickListener implements android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    DialogFinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

}
