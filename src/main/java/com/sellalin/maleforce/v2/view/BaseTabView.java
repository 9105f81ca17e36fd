/*
 * Empty TabActivity subclass with no behaviour of its own.
 */
package com.sellalin.maleforce.v2.view;

import android.app.TabActivity;

public class BaseTabView extends TabActivity {

}
