/*
 * Non-cancelable dialog that shows one tip with a title, message, checkbox and OK button. The
 * constructor texts are applied in onCreate, and a null text leaves the layout's own text in
 * place. OK or any key press dismisses it. When the checkbox is ticked, it first stores true under
 * the tip key in the TipsUtil preferences, which makes TipsManager skip that tip later.
 */
package com.sellalin.tips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TipsDialog extends Dialog implements View.OnClickListener {
	private Activity activity = null;

	private String tipKey = null;

	private TextView titleView = null;
	private String titleText = null;
	private TextView messageView = null;
	private String messageText = null;
	private CheckBox checkBox = null;
	private boolean checkedByDefault = false;
	private String checkBoxText = null;
	private Button okButton = null;

	public TipsDialog(Activity activity, String tipKey, String title,
			String message, String checkBoxText, boolean checkedByDefault) {
		super(activity, StyleIds.tipsDialogTheme);

		this.activity = activity;
		this.tipKey = tipKey;

		this.titleText = title;
		this.messageText = message;
		this.checkBoxText = checkBoxText;

		this.checkedByDefault = checkedByDefault;
	}

	@Override
	protected final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		this.setContentView(LayoutIds.tipsLayout);

		// The root is sized to nine tenths of the display width using integer division; for
		// example, 720 px gives 720 - 72 = 648 px.
		int width = this.activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		int paddingWidth = width / 10;
		int layoutWidth = width - paddingWidth;

		RelativeLayout layout = (RelativeLayout) findViewById(ViewIds.root);
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width = layoutWidth;
		layout.setLayoutParams(params);

		titleView = (TextView) findViewById(ViewIds.title);
		if (this.titleText != null) {
			titleView.setText(this.titleText);
		}

		messageView = (TextView) findViewById(ViewIds.message);
		if (this.messageText != null) {
			messageView.setText(this.messageText);
		}

		checkBox = (CheckBox) findViewById(ViewIds.checkBox);
		checkBox.setChecked(this.checkedByDefault);
		if (this.checkBoxText != null) {
			checkBox.setText(this.checkBoxText);
		}

		okButton = (Button) findViewById(ViewIds.okButton);
		okButton.setOnClickListener(this);

		this.setCancelable(false);
	}

	@Override
	public final void onClick(View v) {
		if (v == okButton) {
			if (checkBox != null && checkBox.isChecked()) {
				disableTips(this.tipKey);
			}

			this.dismiss();
		}
	}

	/**
	 * Commit writes synchronously, so the flag is stored before the dialog closes; the file name
	 * must match the one TipsManager reads.
	 */
	private void disableTips(String key) {
		SharedPreferences sp = activity.getSharedPreferences(
				"TipsUtil", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, true);
		edit.commit();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (checkBox != null && checkBox.isChecked()) {
			disableTips(this.tipKey);
		}
		this.dismiss();
		return true;
	}
}
