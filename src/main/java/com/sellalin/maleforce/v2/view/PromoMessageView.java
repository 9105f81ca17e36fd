/*
 * Shows a dimmed, dialog-style screen whose title, body and OK label come from the launching
 * intent's extras. The OK and cancel buttons get accept and dismiss listeners, and each listener
 * receives this activity and the video-widget flag. Pressing back records a close event before the
 * normal back handling runs.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class PromoMessageView extends BaseView {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing the dim flag as both value and mask dims whatever lies behind this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.setContentView(R.layout.promo_message_dialog);

		Button okButton = (Button) findViewById(R.id.button_ok);
		Button cancelButton = (Button) findViewById(R.id.button_cancel);
		TextView title = (TextView) findViewById(R.id.dialog_title);
		TextView body = (TextView) findViewById(R.id.dialog_body);

		// A missing extra leaves the layout's own text in place, because each text is only applied
		// when it is not null.
		String t = getIntent().getStringExtra("EXTRA_TITLE");
		String b = getIntent().getStringExtra("EXTRA_BODY");

		// set text of title/body
		if (t != null)
			title.setText(t);
		if (b != null)
			body.setText(b);

		// if this promo is to promo the video widget... change OK button text
		boolean videoWidget = getIntent().getBooleanExtra("VIDEO_WIDGET", false);
		if (videoWidget)
			okButton.setText(getString(R.string.check_it_out));

		okButton.setOnClickListener(new PromoAcceptListener(this, videoWidget));

		cancelButton.setOnClickListener(new PromoDismissListener(this,
				videoWidget));
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is tracked, and every key still reaches the superclass afterwards, so
		// back keeps closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			MaleforceView.trackEvent("Promo_Message", "Rate_App", "Close");
		}

		return super.onKeyDown(keyCode, event);
	}

}
