/*
 * Empty final class with no members, state or behavior.
 */
package com.sellalin.common;

public final class CommonPlaceholder {
}
