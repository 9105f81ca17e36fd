package com.sellalin.maleforce.utils;

/**
 * Formatter for the displayed value.
 */
public interface ValueFormatter {

    /**
     * Formats a string representation of the given value.
     * 
     * @param value The value to format.
     * @return a formatted string representation.
     */
    public String format(int value);
}
