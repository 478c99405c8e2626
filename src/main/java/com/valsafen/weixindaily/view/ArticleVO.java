/*
 * Pairs one day's date with that day's articles; ArticleAdapter formats createdAt as the row
 * heading, so it must not be null, and lays out dailyArticleList below it.
 */
package com.valsafen.weixindaily.view;

import java.util.Date;
import java.util.List;

/**
 * 一天的日报：日期和当天的文章
 */
public class ArticleVO {

    private Date createdAt;
    private List<DailyArticle> dailyArticleList;

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public List<DailyArticle> getDailyArticleList() {
        return dailyArticleList;
    }

    public void setDailyArticleList(List<DailyArticle> dailyArticleList) {
        this.dailyArticleList = dailyArticleList;
    }
}
