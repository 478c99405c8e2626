/*
 * Caches ads locally and hands back one chosen at random. save inserts or updates a row per ad,
 * matched on the ad's cloud objectId. fetch rebuilds OpenAppAd objects from every stored row.
 * findOne shuffles that list and takes the first entry. SQL errors are printed and swallowed:
 * fetch then returns null, and findOne returns null when the list is null or empty.
 */
package com.valsafen.weixindaily.service;

import com.valsafen.weixindaily.entity.OpenAppAd;
import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.valsafen.weixindaily.orm.LocalOpenAppAd;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;

@EBean
public class LocalOpenAppAdService {

    @OrmLiteDao(helper = DatabaseHelper.class, model = LocalOpenAppAd.class)
    Dao<LocalOpenAppAd, Long> localOpenAppAdLongDao;

    /**
     * 保存到本地库
     *
     * @param openAppAdList
     */
    public void save(List<OpenAppAd> openAppAdList) {
        // The try wraps the whole loop, so one failing row stops the rows after it from being
        // saved.
        try {
            for (OpenAppAd openAppAd : openAppAdList) {
                // The cloud objectId is kept as adObjectId so later saves update this row instead
                // of adding another.
                List<LocalOpenAppAd> localOpenAppAdList = localOpenAppAdLongDao.queryForEq("adObjectId", openAppAd.getObjectId());
                if (localOpenAppAdList == null || localOpenAppAdList.size() == 0) {
                    //如果不存在就添加
                    LocalOpenAppAd localOpenAppAd = new LocalOpenAppAd();
                    localOpenAppAd.setAdObjectId(openAppAd.getObjectId());
                    localOpenAppAd.setAdUrl(openAppAd.getAdUrl());
                    localOpenAppAd.setAndroidAdColor(openAppAd.getAndroidAdColor());
                    localOpenAppAd.setAndroidAdImg(openAppAd.getAndroidAdImg());
                    localOpenAppAdLongDao.create(localOpenAppAd);
                } else {
                    //更新
                    LocalOpenAppAd localOpenAppAd = localOpenAppAdList.get(0);
                    localOpenAppAd.setAdObjectId(openAppAd.getObjectId());
                    localOpenAppAd.setAdUrl(openAppAd.getAdUrl());
                    localOpenAppAd.setAndroidAdColor(openAppAd.getAndroidAdColor());
                    localOpenAppAd.setAndroidAdImg(openAppAd.getAndroidAdImg());
                    localOpenAppAdLongDao.update(localOpenAppAd);
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 获取列表
     *
     * @return
     */
    public List<OpenAppAd> fetch() {
        List<OpenAppAd> result;
        try {
            List<LocalOpenAppAd> list = localOpenAppAdLongDao.queryForAll();
            result = Lists.newArrayList();
            for (LocalOpenAppAd localOpenAppAd : list) {
                // Rebuilt ads carry only image, colour and link, with no cloud objectId.
                OpenAppAd openAppAd = new OpenAppAd();
                openAppAd.setAndroidAdImg(localOpenAppAd.getAndroidAdImg());
                openAppAd.setAndroidAdColor(localOpenAppAd.getAndroidAdColor());
                openAppAd.setAdUrl(localOpenAppAd.getAdUrl());
                result.add(openAppAd);
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 获取其中某一个随机广告
     *
     * @return
     */
    public OpenAppAd findOne() {
        OpenAppAd ad = null;
        try {
            List<OpenAppAd> list = fetch();
            // Shuffling reorders the fresh list fetch just built.
            Collections.shuffle(list);
            // An empty list throws on get(0) and a null list throws on shuffle; the catch turns
            // both into a null ad.
            ad = list.get(0);
        } catch (Exception e) {
        }
        return ad;
    }


}
