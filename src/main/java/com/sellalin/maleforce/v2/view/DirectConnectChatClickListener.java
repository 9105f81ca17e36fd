/*
 * Handles a tap on the chat button of the direct connect screen using two values held by its
 * verificationController. When both values are non-null, it shows a call-to-verify dialog whose
 * message is the access code, taken from the first value. Its OK button hands both values to a
 * CallConfirmListener. When either value is null, it shows a long toast saying no chat number is
 * available instead.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * The Chat Click Listener.
 */
final class DirectConnectChatClickListener implements View.OnClickListener {

    /**
     * The Direct Connect View using the listener.
     */
    private DirectConnectView connectView;

    /**
     * Create the Direct Connect Chat Click Listener.
     * @param theView The Direct Connect View.
     */
    DirectConnectChatClickListener(DirectConnectView theView) {
        connectView = theView;
    }
    
    public void onClick(View view) {
        StringBuilder msg = new StringBuilder();
        msg.append("onClick() ").append(connectView.verificationController.getSecondValue());
        msg.append(" ").append(connectView.verificationController.getFirstValue());
        // Both values must be present, because the confirm listener receives the second and first
        // values and the dialog prints the first.
        if ((connectView.verificationController.getSecondValue() != null) 
                && (connectView.verificationController.getFirstValue() != null)) {
            DialogInterface.OnClickListener dialog = new CallConfirmListener(connectView,
                    connectView.verificationController.getSecondValue(), 
                    connectView.verificationController.getFirstValue());
            // The view itself is the dialog's context, so the dialog belongs to that screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(connectView);
            builder.setTitle(connectView.getResources().getText(R.string.call_to_verify));
            StringBuilder message = new StringBuilder();
            message.append(connectView.getString(R.string.access_code)).append(" ")
                .append(connectView.verificationController.getFirstValue());
            builder.setMessage(message.toString());
            builder.setPositiveButton(connectView.getResources().getText(R.string.ok), dialog);
            builder.show();
        } else {
            Toast.makeText(connectView, "Chat number not available for your operator", 
                    Toast.LENGTH_LONG).show();
        }
    }

}
