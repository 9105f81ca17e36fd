/*
 * Entry point for push broadcasts: it hands each intent to C2DMReceiver under a wake lock and
 * reports success back to the broadcast.
 */
package com.sellalin.maleforce.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        C2DMReceiver.startServiceWithWakeLock(context, intent);
        // Marks the ordered broadcast as handled, with RESULT_OK and no result data.
        setResult(Activity.RESULT_OK, null, null);

    }

}
