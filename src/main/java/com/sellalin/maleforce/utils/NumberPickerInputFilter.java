/*
 * Input filter for a NumberPicker's text field. When the picker has displayed values, an edit is
 * kept only if the resulting text is a case-insensitive prefix of one of those values. Otherwise
 * the edit is handed to the picker's numeric filter.
 */
package com.sellalin.maleforce.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class NumberPickerInputFilter implements InputFilter {

    private NumberPicker picker;

    NumberPickerInputFilter(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (this.picker.displayedValues != null) {
            String replaced;
            source = String.valueOf(source.subSequence(start, end));
            // Builds the text as it would read after the edit. For example, dest "ja" with "n"
            // inserted at the end gives "jan", which passes if a value such as "January" exists;
            // returning "" rejects the insertion.
            replaced = String.valueOf(dest.subSequence(0, dstart)) + ((Object) source)
                    + dest.subSequence(dend, dest.length());
            replaced = replaced.toLowerCase();
            for (String val : picker.displayedValues) {
                val = val.toLowerCase();
                if (val.startsWith(replaced)) {
                    return source;
                }
            }
            return "";
        }
        return this.picker.numberInputFilter.filter(source, start, end, dest, dstart, dend);
    }
}
