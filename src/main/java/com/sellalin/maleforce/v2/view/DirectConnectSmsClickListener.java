package com.sellalin.maleforce.v2.view;

import android.view.View;

final class DirectConnectSmsClickListener implements View.OnClickListener {

    /**
     * The Direct Connect View using the listener.
     */
    private DirectConnectView view;

    /**
     * Create the Sms Click Listener.
     * 
     * @param theView
     *            The Direct Connect View.
     */
    DirectConnectSmsClickListener(DirectConnectView theView) {
        view = theView;
    }

    public void onClick(View v) {
        // Switches to SMS verification, keyed by the SMS button's id rather than the clicked view.
        view.showVerificationMethod(R.id.activate_by_sms_button);
    }

}
