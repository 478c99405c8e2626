/*
 * List adapter for saved articles: it holds DailyArticle rows, draws each one through a reused
 * DailyArticleItemView and opens the article detail screen on a tap. Callers replace the contents
 * with addData, which also refreshes the list view. The injected context is used both to build row
 * views and to start the detail activity.
 */
package com.valsafen.weixindaily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsafen.weixindaily.app.ArticleDetailActivity_;
import com.valsafen.weixindaily.view.DailyArticle;
import com.valsafen.weixindaily.view.DailyArticleItemView;
import com.valsafen.weixindaily.view.DailyArticleItemView_;
import com.google.common.collect.Lists;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DailyArticleAdapter extends BaseAdapter {

    @RootContext
    Context context;

    /**
     * Starts empty, so getCount returns 0 before any data arrives; setList stores the caller's
     * list object itself, so later addData calls clear and refill that same list.
     */
    List<DailyArticle> list = Lists.newArrayList();
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DailyArticle getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyArticleItemView dailyArticleItemView;
        // A new row view is built only when the ListView offers no recycled one.
        if (convertView == null) {
            dailyArticleItemView = DailyArticleItemView_.build(context);
        } else {
            dailyArticleItemView = (DailyArticleItemView) convertView;
        }
        final DailyArticle dailyArticle = getItem(position);
        dailyArticleItemView.bind(dailyArticle);
        // A fresh listener is set on every bind, so a recycled view opens the article now bound to
        // it, not the one it showed before.
        dailyArticleItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity_.intent(context)
                        .htmlContent(dailyArticle.getHtmlContent())
                        .articleObjectId(dailyArticle.getObjectId())
                        .shareUrl(dailyArticle.getShareUrl())
                        .title(dailyArticle.getTitle())
                        .coverImage(dailyArticle.getCoverImage())
                        .subDesc(dailyArticle.getSubDesc())
                        .start();
            }
        });
        return dailyArticleItemView;
    }

    public List<DailyArticle> getList() {
        return list;
    }

    public void setList(List<DailyArticle> list) {
        this.list = list;
    }

    public void addData(List<DailyArticle> data){
        // A null list leaves the current rows untouched, while an empty list clears them.
        if(data != null){
            this.list.clear();
            this.list.addAll(data);
            this.notifyDataSetChanged();
        }
    }
}
