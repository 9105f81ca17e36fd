/*
 * Key listener for NumberPicker's text field that accepts only the picker's digit characters and
 * drops any edit whose resulting text parses to more than the picker's maxValue.
 */
package com.sellalin.maleforce.utils;

import android.text.Spanned;
import android.text.method.NumberKeyListener;

final class NumberPickerKeyListener extends NumberKeyListener {
    private NumberPicker picker;

    NumberPickerKeyListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final int getInputType() {
        // 2 is the number input type class, so soft keyboards offer a numeric layout.
        return 2;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return NumberPicker.DIGIT_CHARACTERS;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null result from the parent means the typed characters were accepted unchanged.
        source = filtered == null ? source.subSequence(start, end) : filtered;
        String newText = new StringBuilder(String.valueOf(dest.subSequence(0, dstart))).append(source)
                .append(dest.subSequence(dend, dest.length())).toString();
        // Emptying the field is always allowed and never reaches parseValue; any non-empty result
        // is checked against maxValue and replaced with nothing if it is larger.
        if ("".equals(newText)) {
            source = newText;
        } else if (this.picker.parseValue(newText) > this.picker.maxValue) {
            source = "";
        }
        return source;
    }
}
