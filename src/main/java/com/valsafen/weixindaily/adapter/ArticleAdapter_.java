package com.valsafen.weixindaily.adapter;

import android.content.Context;

import com.valsafen.weixindaily.service.ArticleService_;

/**
 * Generated subclass that injects the context and the ArticleService before first use.
 */
public final class ArticleAdapter_
    extends ArticleAdapter
{

    private Context context_;

    private ArticleAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ArticleAdapter_ getInstance_(Context context) {
        return new ArticleAdapter_(context);
    }

    private void init_() {
        context = context_;
        articleService = ArticleService_.getInstance_(context_);
    }

    /**
     * Re-runs injection against the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
