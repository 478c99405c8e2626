/*
 * Feeds a ListView one row per day of the daily. getView formats the day's date and fills the
 * row's LinearLayout with views built by a new DailyArticleAdapter for that day's list, so every
 * article view in a row comes from that adapter's getView. Rows change only through addListData,
 * which replaces all days, and loadMoreData, which appends a page; both skip null and refresh the
 * list.
 */
package com.valsafen.weixindaily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.service.ArticleService;
import com.valsafen.weixindaily.view.ArticleVO;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 日报列表，每一行是一天：日期标题和当天的文章，点击文章由 DailyArticleAdapter 打开详情
 */
@EBean
public class ArticleAdapter extends BaseAdapter {

    @RootContext
    Context context;
    @Bean
    ArticleService articleService;

    List<ArticleVO> list = Lists.newArrayList();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ArticleVO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever addListData swaps the days.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        }
        ArticleVO articleVO = getItem(position);
        TextView dateTextView = convertView.findViewById(R.id.dateTextView);
        // M and d are unpadded and EEEE gives the full Chinese weekday, so month 3, day 9 reads
        // 3月9日 followed by its weekday name.
        dateTextView.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(articleVO.getCreatedAt()));

        LinearLayout articlesLayout = convertView.findViewById(R.id.articlesLayout);
        // A recycled row still holds the previous day's article views; clearing first keeps them
        // from piling up under the new date.
        articlesLayout.removeAllViews();
        DailyArticleAdapter dailyArticleAdapter = DailyArticleAdapter_.getInstance_(context);
        dailyArticleAdapter.addData(articleVO.getDailyArticleList());
        // Each article view is built fresh with no convertView, so a day with n articles adds n
        // new views on every bind.
        for (int i = 0; i < dailyArticleAdapter.getCount(); i++) {
            articlesLayout.addView(dailyArticleAdapter.getView(i, null, articlesLayout));
        }
        return convertView;
    }

    /**
     * 替换列表数据，为 null 时保留原有数据
     */
    public void addListData(List<ArticleVO> data) {
        if (data != null) {
            this.list.clear();
            this.list.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 追加下一页数据，为 null 时忽略
     */
    public void loadMoreData(List<ArticleVO> data) {
        if (data != null) {
            this.list.addAll(data);
            this.notifyDataSetChanged();
        }
    }
}
