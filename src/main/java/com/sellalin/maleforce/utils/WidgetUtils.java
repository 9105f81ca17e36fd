/*
 * Reports whether any installed application's package name equals the app's widget_package_name
 * string resource, ignoring case.
 */
package com.sellalin.maleforce.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sellalin.maleforce.v2.view.R;

import java.util.List;

public final class WidgetUtils {
    public static boolean isWidgetInstalled(Context context) {
        // 128 is the GET_META_DATA flag; only package names are read, and the method returns false
        // when none match.
        List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(128);
        String widgetPackageName = context.getString(R.string.widget_package_name);
        for (ApplicationInfo info : installedApplications) {
            if (info.packageName.equalsIgnoreCase(widgetPackageName)) {
                return true;
            }
        }
        return false;
    }
}
