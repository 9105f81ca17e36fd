/*
 * Holds an int between minValue and maxValue and shows it in the text field, either as the plain
 * number or, when useInches was called before setRange, as that centimetre value in feet and
 * inches. A click steps by one and wraps at either end. A long click flags a direction and posts
 * autoRepeat to the handler, and cancelIncrement and cancelDecrement clear the flags. Typed text
 * is read back when the field loses focus or a button is clicked: it is parsed, clamped into the
 * range and shown again.
 */
package com.sellalin.maleforce.utils;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellalin.maleforce.model.SettingsModel;
import com.sellalin.maleforce.v2.view.R;

/**
 * A value picker: increment and decrement buttons around a text field. Holding a button repeats
 * the step until the button is released. With useInches, values (centimetres) are shown as feet
 * and inches.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnFocusChangeListener {

    static final char[] DIGIT_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    /**
     * Labels indexed by value minus minValue, built only in inches mode; null means values are
     * shown as plain numbers.
     */
    String[] displayedValues;
    /**
     * The same object as the key listener built in the constructor.
     */
    InputFilter numberInputFilter;
    int minValue;
    int maxValue;
    int current;
    boolean incrementing;
    boolean decrementing;
    final Handler handler = new Handler();
    long repeatDelay = 300;

    private final EditText text;
    private final Runnable autoRepeat = new AutoRepeatRunnable(this);
    private boolean inches;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view, so the findViewById calls below find the inflated buttons and
        // field.
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
        NumberPickerButton increment = (NumberPickerButton) findViewById(R.id.increment);
        NumberPickerButton decrement = (NumberPickerButton) findViewById(R.id.decrement);
        for (NumberPickerButton b : new NumberPickerButton[] { increment, decrement }) {
            b.setPicker(this);
            b.setOnClickListener(this);
            b.setOnLongClickListener(this);
        }
        NumberKeyListener keyListener = new NumberPickerKeyListener(this);
        numberInputFilter = keyListener;
        text = (EditText) findViewById(R.id.timepicker_input);
        text.setOnFocusChangeListener(this);
        text.setFilters(new InputFilter[] { new NumberPickerInputFilter(this) });
        text.setRawInputType(keyListener.getInputType());
    }

    /** Shows the values, taken as centimetres, in feet and inches. */
    public void useInches() {
        inches = true;
    }

    public void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
        // Every new range starts at its lowest value.
        current = min;
        displayedValues = null;
        if (inches) {
            // For example, setRange(150, 200) builds 51 labels, and the label for 175 sits at
            // index 25.
            displayedValues = new String[max - min + 1];
            for (int i = min; i <= max; i++) {
                displayedValues[i - min] = SettingsModel.convertCentimeterToFeetInches(i);
            }
        }
        refresh();
    }

    public void setCurrent(int value) {
        current = value;
        refresh();
    }

    public int getCurrent() {
        return current;
    }

    public void refresh() {
        // In inches mode current must lie within the range, or this index leaves the array.
        text.setText(displayedValues == null ? String.valueOf(current) : displayedValues[current - minValue]);
        text.setSelection(text.getText().length());
    }

    /** Steps to the value; past either end it wraps round to the other. */
    void changeCurrent(int value) {
        // With a range of 1 to 10, stepping to 11 gives 1 and stepping to 0 gives 10.
        if (value > maxValue) {
            value = minValue;
        } else if (value < minValue) {
            value = maxValue;
        }
        current = value;
        refresh();
    }

    /** The value the text stands for; text that stands for none gives the lowest value. */
    int parseValue(String s) {
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                // Matched case-insensitively; text that matches no label falls back to minValue.
                if (displayedValues[i].equalsIgnoreCase(s)) {
                    return minValue + i;
                }
            }
            return minValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    void cancelIncrement() {
        incrementing = false;
    }

    void cancelDecrement() {
        decrementing = false;
    }

    @Override
    public void onClick(View v) {
        validateInput();
        // Typed text is taken in first, so with "7" typed over a current value of 5, a click on
        // increment gives 8.
        changeCurrent(v.getId() == R.id.increment ? current + 1 : current - 1);
    }

    @Override
    public boolean onLongClick(View v) {
        // If the field had focus, clearing it runs onFocusChange and so validates typed text
        // before the repeat starts.
        text.clearFocus();
        incrementing = v.getId() == R.id.increment;
        decrementing = !incrementing;
        handler.post(autoRepeat);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            validateInput();
        }
    }

    private void validateInput() {
        String s = text.getText().toString();
        if (s.length() == 0) {
            // Empty text keeps the current value and just shows it again.
            refresh();
        } else {
            // Clamped rather than wrapped: with a range of 1 to 10, typing "42" gives 10.
            changeCurrent(Math.min(maxValue, Math.max(minValue, parseValue(s))));
        }
    }
}
