/*
 * Holds attribute id arrays as constants: the public ATTRS with one id, and the private
 * EXTRA_ATTRS with two.
 */
package com.sellalin.maleforce.v2.view;

public final class ViewStyleable {
    public static final int[] ATTRS = {
        16842828
    };

    private static int[] EXTRA_ATTRS = {
        0x7f010000, 0x7f010001
    };
}
