/*
 * Typed view of the cloud "UserPushNotification" class: a per-installation forbidden flag for push
 * messages. Setters write both the private field and the key, and getters read the key.
 */
package com.valsafen.weixindaily.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("UserPushNotification")
public class UserPushNotification extends AVObject {

    private String installationId;
    private boolean forbidden;


    public boolean isForbidden() {
        return this.getBoolean("forbidden");
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
        this.put("forbidden", forbidden);
    }

    public String getInstallationId() {
        return this.getString("installationId");
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
        this.put("installationId", installationId);
    }
}
