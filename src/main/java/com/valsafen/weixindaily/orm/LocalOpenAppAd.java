/*
 * ORMLite mapping of the localOpenAppAd table: one open-app ad's link, background colour string
 * and image URL, plus the id of its cloud object. The row id is generated on insert, and
 * adObjectId can be set but has no getter.
 */
package com.valsafen.weixindaily.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "localOpenAppAd")
public class LocalOpenAppAd {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String adObjectId;

    @DatabaseField
    private String adUrl;

    @DatabaseField
    private String androidAdColor;

    @DatabaseField
    private String androidAdImg;

    public void setAdObjectId(String adObjectId) {
        this.adObjectId = adObjectId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAndroidAdColor() {
        return androidAdColor;
    }

    public void setAndroidAdColor(String androidAdColor) {
        this.androidAdColor = androidAdColor;
    }

    public String getAndroidAdImg() {
        return androidAdImg;
    }

    public void setAndroidAdImg(String androidAdImg) {
        this.androidAdImg = androidAdImg;
    }
}
