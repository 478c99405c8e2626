/*
 * Plain holder of one article's display fields, filled for example by UserCollectionService from a
 * cloud Article and shown by DailyArticleItemView.
 */
package com.valsafen.weixindaily.view;

/**
 * 列表中的一篇文章
 */
public class DailyArticle {

    private String title;
    /**
     * Image URL that DailyArticleItemView passes to ImageLoader.
     */
    private String coverImage;
    private String subDesc;
    private String htmlContent;
    private String shareUrl;
    /**
     * Cloud id of the article, the key that favourites are looked up by.
     */
    private String objectId;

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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
