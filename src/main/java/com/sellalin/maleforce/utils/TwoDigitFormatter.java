/*
 * Formats an int with at least two digits, zero-padding a single digit; for example, 7 becomes
 * "07" and 123 stays "123".
 */
package com.sellalin.maleforce.utils;

import java.util.Formatter;

final class TwoDigitFormatter implements ValueFormatter {
    private StringBuilder buffer;
    private Formatter formatter;
    private Object[] args;

    TwoDigitFormatter() {
        buffer = new StringBuilder();
        formatter = new Formatter(buffer);
        args = new Object[1];
    }

    @Override
    public final String format(int value) {
        args[0] = Integer.valueOf(value);
        // One buffer and one formatter are reused across calls, so the buffer is cleared first to
        // keep earlier output out of the result; concurrent calls on one instance would share that
        // buffer.
        buffer.delete(0, buffer.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}
