/*
 * Row view for one DailyArticle: bind writes the title and description into the text views and
 * leaves the cover URL to the shared ImageLoader, which loads it into the image view.
 */
package com.valsafen.weixindaily.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsafen.weixindaily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 文章列表的一行：封面、标题和描述
 */
@EViewGroup(R.layout.item_daily_article)
public class DailyArticleItemView extends LinearLayout {

    @ViewById(R.id.coverImageView)
    ImageView coverImageView;
    @ViewById(R.id.titleTextView)
    TextView titleTextView;
    @ViewById(R.id.subDescTextView)
    TextView subDescTextView;

    public DailyArticleItemView(Context context) {
        super(context);
    }

    public void bind(DailyArticle dailyArticle) {
        titleTextView.setText(dailyArticle.getTitle());
        subDescTextView.setText(dailyArticle.getSubDesc());
        ImageLoader.getInstance().displayImage(dailyArticle.getCoverImage(), coverImageView);
    }
}
