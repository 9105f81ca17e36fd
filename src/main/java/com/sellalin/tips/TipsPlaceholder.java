package com.sellalin.tips;

/**
 * Empty class with no fields or methods.
 */
public final class TipsPlaceholder {
}
