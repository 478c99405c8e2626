/*
 * Fetches open-app ads from the cloud and hands the whole result to LocalOpenAppAdService for the
 * splash screen of a later launch.
 */
package com.valsafen.weixindaily.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.valsafen.weixindaily.entity.OpenAppAd;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OpenAppAdService {

    @Bean
    LocalOpenAppAdService localOpenAppAdService;

    /**
     * 获取开屏广告并保存至本地，下次启动时展示
     *
     * @throws AVException
     */
    public void fetch() throws AVException {
        AVQuery<OpenAppAd> query = AVQuery.getQuery(OpenAppAd.class);
        // find blocks on the network; if it throws, save is never reached.
        localOpenAppAdService.save(query.find());
    }
}
