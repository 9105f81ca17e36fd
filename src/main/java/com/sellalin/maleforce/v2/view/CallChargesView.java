/*
 * List screen that, unless exitIfNeeded says to stop, shows the help layout with a
 * CallChargesAdapter, hides the divider, fills chargeList with 0 to 5 and records a page view.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

public class CallChargesView extends BaseListView {

	List chargeList = null; 
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        if (exitIfNeeded()) {
            return;
        } else {
        	 
            requestNoTitle();
            setContentView(R.layout.help);
            
            CallChargesAdapter adapter = new CallChargesAdapter(this);
            
            this.bindAdapter(adapter);
            
            hideDivider();
            this.setActionButtons(-1, -1);
            
            // Six entries, the Integers 0 through 5.
            chargeList = new ArrayList(6);
            for (int i = 0; i < 6; i++) {
            	chargeList.add(new Integer(i));
            }
            
            MaleforceView.trackPage("/CallChargesView");

        }

	
	 }
	
	
	/**
	 * Adds no items and does not call the superclass, so the parent's menu entries are not added
	 * either.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// no menu for this list view
		return true;
	}


}
