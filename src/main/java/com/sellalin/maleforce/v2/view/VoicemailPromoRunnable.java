/*
 * Replaces the voicemail list with a promo panel when a user is logged in, choosing the panel's
 * content by whether the user has a direct connect number. When no user is logged in, it changes
 * nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.SessionManager;

final class VoicemailPromoRunnable implements Runnable {

    private ChatVoicemailView view;

    VoicemailPromoRunnable(ChatVoicemailView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (SessionManager.getInstance().isLoggedIn()) {
            view.getListView().setVisibility(View.GONE);

            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.promo_holder);
            rl.setVisibility(View.VISIBLE);
            Button btn = (Button) view.findViewById(R.id.button_find);
            ImageView iv = (ImageView) view.findViewById(R.id.promo_image);

            TextView textView = (TextView) view.findViewById(R.id.promo_title);
            TextView bottomTextView = (TextView) view.findViewById(R.id.voicemail_bottom_text);

            ImageView noVoicemailIV = (ImageView) view.findViewById(R.id.image_no_voicemail);

            // With a number, the panel shows its message, the bottom text and the no-voicemail
            // image, and hides the find button and the promo image.
            if (SessionManager.getInstance().getUserModel().hasDirectConnectNo()) {
                textView.setText(view.getString(R.string.no_voicemail_has_pn_msg));
                bottomTextView.setVisibility(View.VISIBLE);

                btn.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);

                noVoicemailIV.setVisibility(View.VISIBLE);
            } else {
                // Without a number, the find button and promo image appear instead, and the button
                // opens DirectConnectView through DirectConnectClickListener.
                textView.setText(view.getString(R.string.no_voicemail_title_msg));
                bottomTextView.setVisibility(View.GONE);

                btn.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);

                noVoicemailIV.setVisibility(View.GONE);

                btn.setOnClickListener(new DirectConnectClickListener(view));
            }
        }
    }

}
