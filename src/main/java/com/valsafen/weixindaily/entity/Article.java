/*
 * Maps the cloud "Article" class onto a typed AVObject subclass holding a title, cover image, HTML
 * body, short description and share link. Each setter records its value twice: in a private field
 * and under the same-named key via put. Each getter reads only the key through getString. The key
 * strings must match the cloud column names. getCreatedAt only delegates to the superclass; the
 * services read it to group articles by day and to fill their local copies.
 */
package com.valsafen.weixindaily.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("Article")
public class Article extends AVObject {

    private String title;
    private String coverImage;
    private String htmlContent;
    private String subDesc;
    private String shareUrl;


    public String getTitle() {
        return this.getString("title");
    }

    public void setTitle(String title) {
        this.title = title;
        this.put("title", title);
    }

    public String getCoverImage() {
        return this.getString("coverImage");
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
        this.put("coverImage", coverImage);
    }

    public String getHtmlContent() {
        return this.getString("htmlContent");
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
        this.put("htmlContent", htmlContent);
    }

    public String getSubDesc() {
        return this.getString("subDesc");
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
        this.put("subDesc", subDesc);
    }

    public String getShareUrl() {
        return this.getString("shareUrl");
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        this.put("shareUrl", shareUrl);
    }


    @Override
    public Date getCreatedAt() {
        return super.getCreatedAt();
    }
}
