/*
 * Repeatedly steps a NumberPicker's current value up or down while its incrementing or
 * decrementing flag is set, reposting itself on the picker's handler after each step with the
 * picker's repeat delay.
 */
package com.sellalin.maleforce.utils;

final class AutoRepeatRunnable implements Runnable {
    private NumberPicker picker;

    AutoRepeatRunnable(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        // The repeat ends when neither flag is set, because the runnable then does not repost
        // itself; incrementing wins if both flags are set.
        if (this.picker.incrementing) {
            NumberPicker numberPicker = this.picker;
            numberPicker.changeCurrent(numberPicker.current + 1);
            this.picker.handler.postDelayed(this, this.picker.repeatDelay);
        } else if (this.picker.decrementing) {
            NumberPicker numberPicker2 = this.picker;
            numberPicker2.changeCurrent(numberPicker2.current - 1);
            this.picker.handler.postDelayed(this, this.picker.repeatDelay);
        }
    }
}
