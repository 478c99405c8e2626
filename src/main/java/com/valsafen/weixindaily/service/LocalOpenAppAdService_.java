package com.valsafen.weixindaily.service;

import android.content.Context;
import android.util.Log;

import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.valsafen.weixindaily.orm.LocalOpenAppAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public final class LocalOpenAppAdService_
    extends LocalOpenAppAdService
{

    private DatabaseHelper databaseHelper_;
    private Context context_;

    private LocalOpenAppAdService_(Context context) {
        context_ = context;
        init_();
    }

    public static LocalOpenAppAdService_ getInstance_(Context context) {
        return new LocalOpenAppAdService_(context);
    }

    private void init_() {
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            localOpenAppAdLongDao = databaseHelper_.getDao(LocalOpenAppAd.class);
        } catch (SQLException e) {
            Log.e("LocalOpenAppAdService_", "Could not create DAO localOpenAppAdLongDao", e);
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
