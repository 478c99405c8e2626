/*
 * ORMLite mapping of the localArticle table: one article's display fields, its cloud objectId and
 * the installation id it was stored for. ORMLite reads and writes the private fields itself, so
 * the getters and setters serve only app code.
 */
package com.valsafen.weixindaily.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "localArticle")
public class LocalArticle {

    /**
     * Filled in by the database on insert; with no accessor, app code tells rows apart by
     * objectId.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String objectId;

    /**
     * Write-only here: there is a setter but no getter.
     */
    @DatabaseField
    private String installationId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String coverImage;

    @DatabaseField
    private String subDesc;

    @DatabaseField
    private String htmlContent;

    @DatabaseField
    private String shareUrl;

    /**
     * Saved with ORMLite's default handling for java.util.Date.
     */
    @DatabaseField
    private Date createTime;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
