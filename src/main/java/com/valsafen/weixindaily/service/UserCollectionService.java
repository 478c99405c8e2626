/*
 * Keeps each device's favourites in the cloud as UserCollection records keyed by installation id
 * and article objectId, marking removal with the hasRemoveCollect flag instead of deleting. find
 * looks a pair up, isCollected and save build on it, and fetchCollectArticle lists the device's
 * live records with one extra article lookup each. Every public method blocks on cloud queries and
 * declares AVException, so calls belong off the UI thread.
 */
package com.valsafen.weixindaily.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.entity.UserCollection;
import com.valsafen.weixindaily.view.DailyArticle;
import com.google.common.collect.Lists;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class UserCollectionService {

    /**
     * A null result means no record for the pair; if several existed, only the first one returned
     * would be seen.
     */
    private UserCollection find(String installationId, String articleObjectId) throws AVException {
        AVQuery<UserCollection> query = AVQuery.getQuery(UserCollection.class);
        query.whereEqualTo("installationId", installationId);
        query.whereEqualTo("articleObjectId", articleObjectId);
        return query.getFirst();
    }

    /**
     * 当前设备是否已收藏该文章
     *
     * @param articleObjectId
     * @return
     * @throws AVException
     */
    public boolean isCollected(String articleObjectId) throws AVException {
        UserCollection userCollection = find(AVInstallation.getCurrentInstallation().getInstallationId(), articleObjectId);
        return userCollection != null && !userCollection.isHasRemoveCollect();
    }

    /**
     * 收藏或取消收藏，没有记录时新建，已有记录时切换删除状态
     *
     * @param installationId
     * @param articleObjectId
     * @return 保存后是否为收藏状态
     * @throws AVException
     */
    public boolean save(String installationId, String articleObjectId) throws AVException {
        // One record per pair, flipped in place: the first save creates it collected and returns
        // true, the second sets the flag and returns false, and the third clears it and returns
        // true again.
        UserCollection userCollection = find(installationId, articleObjectId);
        if (userCollection == null) {
            userCollection = new UserCollection();
            userCollection.setInstallationId(installationId);
            userCollection.setArticleObjectId(articleObjectId);
            userCollection.setHasRemoveCollect(false);
        } else {
            userCollection.setHasRemoveCollect(!userCollection.isHasRemoveCollect());
        }
        userCollection.save();
        return !userCollection.isHasRemoveCollect();
    }

    /**
     * 当前设备收藏的文章，最新的在前
     *
     * @return
     * @throws AVException
     */
    public List<DailyArticle> fetchCollectArticle() throws AVException {
        AVQuery<UserCollection> query = AVQuery.getQuery(UserCollection.class);
        query.whereEqualTo("installationId", AVInstallation.getCurrentInstallation().getInstallationId());
        query.whereEqualTo("hasRemoveCollect", false);
        // createdAt is when the record was made, and re-collecting only flips the flag, so the
        // order follows when each article was first collected.
        query.orderByDescending("createdAt");
        List<DailyArticle> result = Lists.newArrayList();
        for (UserCollection userCollection : query.find()) {
            try {
                // One query per record, issued one after another.
                Article article = AVQuery.getQuery(Article.class).get(userCollection.getArticleObjectId());
                DailyArticle dailyArticle = new DailyArticle();
                dailyArticle.setObjectId(article.getObjectId());
                dailyArticle.setSubDesc(article.getSubDesc());
                dailyArticle.setCoverImage(article.getCoverImage());
                dailyArticle.setShareUrl(article.getShareUrl());
                dailyArticle.setTitle(article.getTitle());
                dailyArticle.setHtmlContent(article.getHtmlContent());
                result.add(dailyArticle);
            } catch (AVException e) {
                //文章已不存在时跳过
            }
        }
        return result;
    }
}
