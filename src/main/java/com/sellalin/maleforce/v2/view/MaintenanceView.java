/*
 * Shows a maintenance screen whose close button is handled by a MaintenanceCloseClickListener.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

public class MaintenanceView extends BaseView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenace_view);
		Button b = (Button) findViewById(R.id.close);
		b.setOnClickListener(new MaintenanceCloseClickListener(this));	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
