/*
 * Typed view of the cloud "OpenAppAd" class: an Android ad image, a link and a colour string.
 * Setters write both the private field and the same-named key, and getters read the key. Objects
 * that LocalOpenAppAdService.fetch builds with these setters therefore return the values it
 * stored.
 */
package com.valsafen.weixindaily.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("OpenAppAd")
public class OpenAppAd extends AVObject {

    private String androidAdImg;
    private String adUrl;
    private String androidAdColor;

    public String getAdUrl() {
        return this.getString("adUrl");
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
        this.put("adUrl", adUrl);
    }

    public String getAndroidAdImg() {
        return this.getString("androidAdImg");
    }

    public void setAndroidAdImg(String androidAdImg) {
        this.androidAdImg = androidAdImg;
        this.put("androidAdImg", androidAdImg);
    }

    public String getAndroidAdColor() {
        return this.getString("androidAdColor");
    }

    public void setAndroidAdColor(String androidAdColor) {
        this.androidAdColor = androidAdColor;
        this.put("androidAdColor", androidAdColor);
    }
}
