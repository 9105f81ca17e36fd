/*
 * Image button for a NumberPicker's increment or decrement control that tells the picker to stop
 * auto-repeating when a press ends. Touch and trackball releases or cancels, and key-ups of the
 * centre or Enter key, all go through stepPicker. stepPicker uses the button's own view id to
 * choose which cancel method to call on the picker. setPicker must be called before any of these
 * events arrive, because stepPicker dereferences the picker.
 */
package com.sellalin.maleforce.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.sellalin.maleforce.v2.view.R;

public class NumberPickerButton extends ImageButton {

    private NumberPicker picker;

    public NumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPicker(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleMotionEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        handleMotionEvent(event);
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Key codes 23 and 66 are the D-pad centre key and the Enter key.
        case 23:
        case 66:
            stepPicker();
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void handleMotionEvent(MotionEvent event) {
        // Release or cancel ends the auto-repeat
        if (event.getAction() == 3 || event.getAction() == 1) {
            stepPicker();
        }
    }

    private void stepPicker() {
        // A button whose id is neither increment nor decrement changes nothing here.
        if (R.id.increment == getId()) {
            picker.cancelIncrement();
        } else if (R.id.decrement == getId()) {
            picker.cancelDecrement();
        }
    }
}
