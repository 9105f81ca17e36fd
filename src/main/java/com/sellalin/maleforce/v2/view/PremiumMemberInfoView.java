/*
 * Popup activity over a blurred background telling the user about a premium feature. When the
 * "MESSAGES_FEATURE" extra is present its text replaces the popup's message. The close and more
 * buttons get listeners that receive this activity, and the page view is tracked.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class PremiumMemberInfoView extends Activity {
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // FLAG_BLUR_BEHIND is passed as both value and mask, so only that window flag changes.
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_BLUR_BEHIND, 
        		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        
        setContentView(R.layout.vip_custom_popup);
        
        Button close = (Button) findViewById(R.id.button_close);
		Button more = (Button) findViewById(R.id.button_more);	
        View layout = findViewById(R.id.main_layout);

		String featureName = getIntent().getStringExtra("MESSAGES_FEATURE");
		
		// Without the extra, the popup keeps the text from its layout.
		if ( featureName != null ) {
			TextView text = (TextView) findViewById(R.id.vip_popup_text);
			text.setText( featureName );
		}
		
		close.setOnClickListener( new PremiumInfoCloseListener(this));
		more.setOnClickListener( new PremiumUpgradeClickListener(this));
        
        MaleforceView.trackPage("/PremiumMemberInfoView");
    }
   
}
