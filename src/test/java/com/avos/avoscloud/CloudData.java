package com.avos.avoscloud;

import com.valsafen.weixindaily.entity.Article;

import java.text.SimpleDateFormat;

/** Puts articles with a given creation time into the cloud stand-in, as if published earlier. */
public class CloudData {

    public static Article article(String title, String createdAt) throws Exception {
        Article article = new Article();
        article.setTitle(title);
        article.setSubDesc(title + "的描述");
        article.setHtmlContent("<p>" + title + "</p>");
        article.setShareUrl("http://example.com/" + title);
        AVObject object = article;
        object.objectId = "id-" + title;
        object.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(createdAt);
        article.save();
        return article;
    }
}
