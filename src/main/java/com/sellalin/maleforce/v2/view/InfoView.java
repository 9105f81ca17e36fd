/*
 * Shows the info screen as a list backed by an InfoRowAdapter. It also launches a chooser to send
 * an e-mail or share text, and refreshes the list whenever a started activity returns a result.
 */
package com.sellalin.maleforce.v2.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

public class InfoView extends BaseListView {
    List indices = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When exitIfNeeded() reports true, onCreate returns before any layout or adapter is set
        // up.
        if (exitIfNeeded()) return;  
        
        requestNoTitle();
        setContentView(R.layout.info);
        
        InfoRowAdapter ra = new InfoRowAdapter(this);
        
        bindAdapter(ra);

        hideDivider();

        setActionButtons(-1,-1);
        
        // Holds the boxed values 0 to 5 in order.
        indices = new ArrayList(6);
        for (int i = 0; i < 6; i++) {
        	indices.add(new Integer(i));
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
    
    @Override
    protected final void goHome() {
    	finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, 
    		Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	((InfoRowAdapter)getListView().getAdapter()).notifyDataSetChanged();
    }

    /**
     * Opens a chooser to send an e-mail and/or share a text. The subject
     * gets the app version appended.
     */
    void sendMessage(String address, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chooser title stays empty when only a subject is given, and no MIME type is set in
        // that case.
        String chooserTitle = "";
        if (address != null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            chooserTitle = getResources().getString(R.string.send_mail);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    subject + " " + getResources().getString(R.string.version));
        }
        // Text is checked after the address, so when both are given the share_by title wins over
        // send_mail.
        if (text != null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            chooserTitle = getResources().getString(R.string.share_by);
        }
        try {
            startActivityForResult(Intent.createChooser(intent, chooserTitle), 1);
        } catch (ActivityNotFoundException e) {
            // The failure is only logged and no message is shown to the user.
            e.printStackTrace();
        }
    }
}
