/*
 * List screen of help rows. It binds a HelpRowAdapter, hides the list divider and loads the
 * help_text string array into helpTexts.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.Menu;

import java.util.Arrays;
import java.util.List;

public class HelpView extends BaseListView {

	List helpTexts = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		if(this.exitIfNeeded()){
			return;
		}
		
		requestNoTitle();
		setContentView(R.layout.help);
		final HelpRowAdapter rowAdapter = new HelpRowAdapter(this);
		bindAdapter(rowAdapter);
		hideDivider();
		// Arrays.asList returns a fixed-size list backed by the resource array.
		helpTexts = Arrays.asList(getResources().getTextArray(R.array.help_text));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
