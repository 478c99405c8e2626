/*
 * Typed view of the cloud "UserFeedback" class, pairing feedback text with the installation id
 * that sent it. Setters write both the private field and the key, and getters read the key.
 */
package com.valsafen.weixindaily.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("UserFeedback")
public class UserFeedback extends AVObject {

    private String feedback;
    private String installationId;

    public String getFeedback() {
        return this.getString("feedback");
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
        this.put("feedback", feedback);
    }

    public String getInstallationId() {
        return this.getString("installationId");
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
        this.put("installationId", installationId);
    }
}
