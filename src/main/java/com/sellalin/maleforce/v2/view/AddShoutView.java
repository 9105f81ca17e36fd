/*
 * Dialog-style screen for writing a shout. It blurs the window behind it, shows the editor, and
 * keeps a characters-left label updated through ShoutCharCounter as the text changes. A focus
 * listener built on this activity is attached to the editor, and ShoutSubmitClickListener receives
 * the editor when OK is tapped. When launched with the FROM_WIDGET extra set to true, it first
 * loads saved login data.
 */
package com.sellalin.maleforce.v2.view;

import android.view.WindowManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AddShoutView extends BaseView {

    boolean fromWidget = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        setContentView(R.layout.add_shout_dialog);
        // Fills the shared app context only while it is still null, so an existing one is never
        // replaced.
        if (MaleforceView.getAppContext() == null) {
            MaleforceView.setAppContext(this);
        }
        Bundle widgetExtra = getIntent().getExtras();
        if (widgetExtra != null) {
            // fromWidget stays false when the intent carries no extras or the key is missing.
            fromWidget = widgetExtra.getBoolean("FROM_WIDGET");
            if (fromWidget) {
                MaleforceView.loadLoginData(this);
            }
        }
        String charsLeftText = " " + getString(R.string.characters_left);
        TextView charsLeftView = (TextView) findViewById(R.id.characters_left_text);
        EditText editText = (EditText) findViewById(R.id.add_shout_editor);
        editText.addTextChangedListener(new ShoutCharCounter(this, editText, charsLeftView, charsLeftText));
        editText.setOnFocusChangeListener(new SoftInputFocusListener(this));
        ((Button) findViewById(R.id.ok_button)).setOnClickListener(new ShoutSubmitClickListener(this, editText));
    }
}
