package com.valsafen.weixindaily.service;

import android.content.Context;

public final class ArticleService_
    extends ArticleService
{

    private Context context_;

    private ArticleService_(Context context) {
        context_ = context;
        init_();
    }

    public static ArticleService_ getInstance_(Context context) {
        return new ArticleService_(context);
    }

    private void init_() {
        context = context_;
        localArticeService = LocalArticeService_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
