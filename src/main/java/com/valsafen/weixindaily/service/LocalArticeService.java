/*
 * Keeps a local copy of cloud articles and rebuilds paged per-day ArticleVO lists from it for
 * offline or cache-only reads. save inserts or updates rows by objectId and stamps each row with
 * the current installation id. fetch and totalPage count and page only rows with that id. Both use
 * ArticleService.LIMIT and the same day grouping as ArticleService.fetch, so cached pages match
 * online pages. fetch returns null for a page past the last.
 */
package com.valsafen.weixindaily.service;

import com.avos.avoscloud.AVInstallation;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.valsafen.weixindaily.orm.LocalArticle;
import com.valsafen.weixindaily.view.ArticleVO;
import com.valsafen.weixindaily.view.DailyArticle;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.joda.time.DateTime;

@EBean
public class LocalArticeService {

    @OrmLiteDao(helper = DatabaseHelper.class, model = LocalArticle.class)
    Dao<LocalArticle, Long> localArticleDao;

    /**
     * 保存到本地库
     *
     * @param list
     * @throws SQLException
     */
    public void save(List<Article> list) throws SQLException {
        for (Article article : list) {
            // The match is on objectId only. When several rows match, only the first is updated.
            List<LocalArticle> localArticleList = localArticleDao.queryForEq("objectId", article.getObjectId());
            if (localArticleList == null || localArticleList.size() == 0) {
                //如果不存在就添加
                LocalArticle localArticle = new LocalArticle();
                // copyProperty fills the given instance in place and returns that same instance.
                localArticle = copyProperty(localArticle, article);
                localArticleDao.create(localArticle);
            } else {
                //更新
                LocalArticle localArticle = localArticleList.get(0);
                localArticle = copyProperty(localArticle, article);
                localArticleDao.update(localArticle);
            }
        }
    }

    private LocalArticle copyProperty(LocalArticle localArticle, Article article) {
        localArticle.setHtmlContent(article.getHtmlContent());
        localArticle.setTitle(article.getTitle());
        localArticle.setShareUrl(article.getShareUrl());
        localArticle.setCoverImage(article.getCoverImage());
        // The cloud createdAt becomes createTime, so local ordering and day keys match the online
        // ones.
        localArticle.setCreateTime(article.getCreatedAt());
        // Rows are later filtered on this id, so rows stamped under another installation id are
        // never returned.
        localArticle.setInstallationId(AVInstallation.getCurrentInstallation().getInstallationId());
        localArticle.setObjectId(article.getObjectId());
        localArticle.setSubDesc(article.getSubDesc());
        return localArticle;
    }


    /**
     * 获取日报列表
     *
     * @param page
     * @return
     */
    public List<ArticleVO> fetch(int page) throws SQLException {
        List<ArticleVO> result = null;
        long totalPage = totalPage();
        // A page past the end returns null, the same as the online path.
        if (page > totalPage) {
            //大于总页数，直接返回
        } else {
            QueryBuilder<LocalArticle, Long> queryBuilder = localArticleDao.queryBuilder();
            // Newest first, 15 rows per page, offset (page - 1) * 15. Page 2 returns this
            // installation's rows 16 to 30.
            List<LocalArticle> list = queryBuilder.orderBy("createTime", false).limit((long) ArticleService.LIMIT)
                    .offset((page - 1) * (long) ArticleService.LIMIT)
                    .where().eq("installationId", AVInstallation.getCurrentInstallation().getInstallationId())
                    .query();
            // Same grouping as ArticleService.fetch: one list per midnight-truncated day, each
            // list keeping the query's order.
            Multimap<Date, DailyArticle> multimap = ArrayListMultimap.create();
            for (LocalArticle object : list) {
                Date postDate = new DateTime(object.getCreateTime()).withTime(0, 0, 0, 0).toDate();
                DailyArticle dailyArticle = new DailyArticle();
                dailyArticle.setTitle(object.getTitle());
                dailyArticle.setCoverImage(object.getCoverImage());
                dailyArticle.setSubDesc(object.getSubDesc());
                dailyArticle.setHtmlContent(object.getHtmlContent());
                dailyArticle.setShareUrl(object.getShareUrl());
                dailyArticle.setObjectId(object.getObjectId());
                multimap.put(postDate, dailyArticle);
            }
            //遍历日期，形成最终数据结构
            result = Lists.newArrayList();
            List<Date> keysList = Lists.newArrayList(multimap.keySet());
            // Day keys sorted later days first.
            Collections.sort(keysList, new Comparator<Date>() {
                @Override
                public int compare(Date lhs, Date rhs) {
                    return lhs.after(rhs) ? -1 : 1;
                }
            });

            for (Date date : keysList) {
                ArticleVO articleVO = new ArticleVO();
                articleVO.setCreatedAt(date);
                List<DailyArticle> dailyArticleList = (List<DailyArticle>) multimap.get(date);
                articleVO.setDailyArticleList(dailyArticleList);
                result.add(articleVO);
            }
        }
        return result;
    }


    /**
     * 总页数查询
     *
     * @return
     * @throws SQLException
     */
    public long totalPage() throws SQLException {
        QueryBuilder<LocalArticle, Long> queryBuilder = localArticleDao.queryBuilder();
        // Counts only rows stamped with the current installation id, the same filter fetch uses.
        long count = queryBuilder.where().eq("installationId", AVInstallation.getCurrentInstallation().getInstallationId())
                .countOf();
        // For example, 16 rows give ceil(16 / 15.0) = 2. The int result is widened back to the
        // declared long.
        return (int) Math.ceil(count / (double) ArticleService.LIMIT);
    }

}
