/*
 * Stand-in for the AVOS cloud SDK's AVInstallation (the SDK is not served): this device's
 * installation, whose id is made once and kept in the app's private storage.
 */
package com.avos.avoscloud;

import android.content.SharedPreferences;

import java.util.UUID;

@AVClassName("_Installation")
public class AVInstallation extends AVObject {

    static AVInstallation current;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            SharedPreferences preferences = AVOSCloud.context.getSharedPreferences("avoscloud", 0);
            String installationId = preferences.getString("installationId", null);
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
                preferences.edit().putString("installationId", installationId).apply();
            }
            current = new AVInstallation();
            current.put("installationId", installationId);
        }
        return current;
    }

    public String getInstallationId() {
        return getString("installationId");
    }
}
