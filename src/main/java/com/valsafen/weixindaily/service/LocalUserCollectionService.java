/*
 * Tracks which articles the user has collected, using a local table, and resolves them into
 * DailyArticle items from the cloud. save works as a toggle. The first call for an objectId
 * inserts an active row, and each later call flips its removed flag. fetch reads the active rows
 * newest first and loads each article from the cloud in turn.
 */
package com.valsafen.weixindaily.service;

import com.avos.avoscloud.AVQuery;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.valsafen.weixindaily.orm.LocalUserCollection;
import com.valsafen.weixindaily.view.DailyArticle;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;

@EBean
public class LocalUserCollectionService {

    @OrmLiteDao(helper = DatabaseHelper.class, model = LocalUserCollection.class)
    Dao<LocalUserCollection, Long> localUserCollectionDao;


    /**
     * 保存数据到本地库，如果数据库已存在记录，则直接更新删除状态
     *
     * @param articleObjectId
     * @throws SQLException
     */
    public void save(String articleObjectId) throws SQLException {
        // Only the first matching row is ever read or changed.
        List<LocalUserCollection> list = localUserCollectionDao.queryForEq("articleObjectId", articleObjectId);
        if (list == null || list.size() == 0) {
            //如果不存在则直接插入
            LocalUserCollection localUserCollection = new LocalUserCollection();
            localUserCollection.setArticleObjectId(articleObjectId);
            localUserCollection.setHasRemoveCollect(false);
            // createTime is set once here and is not updated by later toggles, so the list order
            // follows the first collection time.
            localUserCollection.setCreateTime(new Date());
            localUserCollectionDao.create(localUserCollection);
        } else {
            LocalUserCollection localUserCollection = list.get(0);
            //如果存在则切换删除状态
            localUserCollection.setHasRemoveCollect(!localUserCollection.isHasRemoveCollect());
            localUserCollectionDao.update(localUserCollection);
        }

    }


    /**
     * 查询数据，取出没有删除状态的记录
     *
     * @return
     * @throws SQLException
     */
    public List<DailyArticle> fetch() throws SQLException {
        List<DailyArticle> result = Lists.newArrayList();
        QueryBuilder<LocalUserCollection, Long> queryBuilder = localUserCollectionDao.queryBuilder();
        // Descending createTime, active rows only.
        queryBuilder.orderBy("createTime", false).where().eq("hasRemoveCollect", false);
        List<LocalUserCollection> list = queryBuilder.query();
        for (LocalUserCollection localUserCollection : list) {
            try {
                AVQuery<Article> articleAVQuery = AVQuery.getQuery(Article.class);
                // One cloud get per collected row, so the cost grows with the number of
                // collections.
                Article article = articleAVQuery.get(localUserCollection.getArticleObjectId());
                DailyArticle dailyArticle = new DailyArticle();
                dailyArticle.setObjectId(article.getObjectId());
                dailyArticle.setSubDesc(article.getSubDesc());
                dailyArticle.setCoverImage(article.getCoverImage());
                dailyArticle.setShareUrl(article.getShareUrl());
                dailyArticle.setTitle(article.getTitle());
                dailyArticle.setHtmlContent(article.getHtmlContent());
                result.add(dailyArticle);
            } catch (Exception e) {

            }
        }
        return result;
    }


}
