/*
 * Always-active handler with an empty name that only dispatches elements to its children.
 */
package com.sellalin.common.xml;

public class RootElementHandler extends ElementHandler {

    public RootElementHandler() {
        super("");
        active = true;
    }
}
