/*
 * Declares an empty public final class with no fields or methods.
 */
package com.sellalin.maleforce.v2.view;

public final class ViewPlaceholder
{

}
