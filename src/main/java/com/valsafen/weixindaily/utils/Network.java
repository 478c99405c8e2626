/*
 * Static checks of the active network through ConnectivityManager; both read getActiveNetworkInfo
 * and treat null, meaning no active network, as false.
 */
package com.valsafen.weixindaily.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    /**
     * 是否有可用网络
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only availability is required, so a network that is present but not yet connected still
        // counts.
        return info != null && info.isAvailable();
    }

    /**
     * 当前网络是否为 Wi-Fi
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
