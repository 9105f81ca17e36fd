package com.sellalin.maleforce.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtils {

    /**
     * Return true if wi-fi is on and its link speed is above 2 Mbps.
     */
    public static boolean isWifiFast(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // The limit is strict, so a 2 Mbps link counts as slow, as does a missing connection
            // info.
            if (wifiInfo != null && wifiInfo.getLinkSpeed() > 2) {
                return true;
            }
        }
        return false;
    }
}
