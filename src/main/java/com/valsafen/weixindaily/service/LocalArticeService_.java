package com.valsafen.weixindaily.service;

import android.content.Context;
import android.util.Log;

import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.valsafen.weixindaily.orm.LocalArticle;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public final class LocalArticeService_
    extends LocalArticeService
{

    private DatabaseHelper databaseHelper_;
    private Context context_;

    private LocalArticeService_(Context context) {
        context_ = context;
        init_();
    }

    public static LocalArticeService_ getInstance_(Context context) {
        return new LocalArticeService_(context);
    }

    private void init_() {
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            localArticleDao = databaseHelper_.getDao(LocalArticle.class);
        } catch (SQLException e) {
            Log.e("LocalArticeService_", "Could not create DAO localArticleDao", e);
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
