/*
 * Loads the article feed page by page from the cloud and groups the articles into per-day
 * ArticleVO blocks, newest day first. fetch is the entry point. Online, with local false, it calls
 * totalPage, then page, then mirrors that page through localArticeService.save. Otherwise it
 * delegates to LocalArticeService.fetch, which shares LIMIT and the same grouping. The result is
 * null when the page is past the last one or the local read fails.
 */
package com.valsafen.weixindaily.service;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.utils.Network;
import com.valsafen.weixindaily.view.ArticleVO;
import com.valsafen.weixindaily.view.DailyArticle;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.joda.time.DateTime;

@EBean
public class ArticleService {

    /**
     * Shared with LocalArticeService so local pages line up with cloud pages.
     */
    static final int LIMIT = 15; // 每页数量
    @RootContext
    Context context;
    @Bean
    LocalArticeService localArticeService;


    /**
     * 分页获取日报记录
     *
     * @param page
     * @return
     * @throws AVException
     */
    public List<Article> page(int page) throws AVException {
        AVQuery<Article> query = AVQuery.getQuery(Article.class);
        // Pages start at 1: page 1 skips 0 rows, and page 3 skips 30 and takes the next 15.
        query.skip((page - 1) * LIMIT);
        query.limit(LIMIT);
        // Newest first, which also fixes the order of articles within each day group below.
        query.orderByDescending("createdAt");
        return query.find();
    }

    /**
     * 计算总页数
     *
     * @return
     * @throws AVException
     */
    public int totalPage() throws AVException {
        AVQuery<Article> query = AVQuery.getQuery(Article.class);
        int count = query.count();
        // For example, 31 articles give ceil(31 / 15.0) = 3 pages. Zero articles give 0, so every
        // page counts as past the end.
        return (int) Math.ceil(count / (double) LIMIT);
    }


    /**
     * 获取日报列表
     *
     * @param page
     * @return
     */
    public List<ArticleVO> fetch(int page, boolean local) throws AVException {
        List<ArticleVO> result = null;
        // Passing local true reads the cache even when the network is up.
        if (Network.isAvailable(context) && !local) {
            //有网络状态
            int totalPage = totalPage();
            // A page past the end leaves result null rather than an empty list.
            if (page > totalPage) {
                //大于总页数，直接返回
            } else {
                List<Article> list = page(page);
                // Caching errors are ignored so the network result is still returned.
                try {
                    //保存至本地
                    localArticeService.save(list);
                } catch (Exception e) {

                }
                // ArrayListMultimap keeps insertion order per key, so each day's articles stay in
                // the query's descending createdAt order.
                Multimap<Date, DailyArticle> multimap = ArrayListMultimap.create();
                for (Article object : list) {
                    // The day key is createdAt truncated to midnight in Joda's default zone.
                    // Articles at 08:00 and 21:30 on the same day share one key.
                    Date postDate = new DateTime(object.getCreatedAt()).withTime(0, 0, 0, 0).toDate();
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
                // keySet order is not by date, so the day keys are sorted here, later days first.
                Collections.sort(keysList, new Comparator<Date>() {
                    @Override
                    public int compare(Date lhs, Date rhs) {
                        return lhs.after(rhs) ? -1 : 1;
                    }
                });

                for (Date date : keysList) {
                    ArticleVO articleVO = new ArticleVO();
                    articleVO.setCreatedAt(date);
                    // The cast holds because ArrayListMultimap.get returns a List.
                    List<DailyArticle> dailyArticleList = (List<DailyArticle>) multimap.get(date);
                    articleVO.setDailyArticleList(dailyArticleList);
                    result.add(articleVO);
                }
            }
        } else {
            //无网络或指定取本地时，取本地数据
            try {

                // Any local read failure is swallowed, leaving result null.
                result = localArticeService.fetch(page);
            } catch (Exception e) {

            }
        }
        return result;
    }


}
