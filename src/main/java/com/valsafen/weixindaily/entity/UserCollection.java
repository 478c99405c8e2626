/*
 * Typed view of the cloud "UserCollection" class, linking an installation id to an article's
 * objectId. A flag marks whether that collection was later removed. Setters write both the private
 * field and the same-named key. Getters read the key, with the flag read through getBoolean.
 */
package com.valsafen.weixindaily.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("UserCollection")
public class UserCollection extends AVObject {

    private String installationId;
    private String articleObjectId;
    private boolean hasRemoveCollect;

    public String getArticleObjectId() {
        return this.getString("articleObjectId");
    }

    public void setArticleObjectId(String articleObjectId) {
        this.articleObjectId = articleObjectId;
        this.put("articleObjectId", articleObjectId);
    }

    public boolean isHasRemoveCollect() {
        return this.getBoolean("hasRemoveCollect");
    }

    public void setHasRemoveCollect(boolean hasRemoveCollect) {
        this.hasRemoveCollect = hasRemoveCollect;
        this.put("hasRemoveCollect", hasRemoveCollect);
    }

    public String getInstallationId() {
        return this.getString("installationId");
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
        this.put("installationId", installationId);
    }
}
