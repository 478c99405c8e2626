/*
 * Reads one stored ad in afterViews: with none it opens MainActivity_ at once, otherwise it paints
 * the ad's colour and image and schedules adFinished three seconds later. Tapping the image opens
 * the ad's URL and moves on straight away. Every path goes through openMain, which finishes the
 * splash so back never returns to it.
 */
package com.valsafen.weixindaily.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.entity.OpenAppAd;
import com.valsafen.weixindaily.service.LocalOpenAppAdService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Launcher: shows one of the open-app ads stored at the last launch, then opens the main screen.
 * With no stored ad the main screen opens at once.
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    private static final int AD_MILLIS = 3000; // 广告展示时长

    @Bean
    LocalOpenAppAdService localOpenAppAdService;

    @ViewById(R.id.splashLayout)
    FrameLayout splashLayout;
    @ViewById(R.id.adImageView)
    ImageView adImageView;

    OpenAppAd ad;

    @AfterViews
    public void afterViews() {
        ad = localOpenAppAdService.findOne();
        if (ad == null) {
            openMain();
            return;
        }
        // Color.parseColor accepts forms like #RRGGBB and throws on any other string.
        splashLayout.setBackgroundColor(Color.parseColor(ad.getAndroidAdColor()));
        ImageLoader.getInstance().displayImage(ad.getAndroidAdImg(), adImageView);
        adFinished();
    }

    @Click(R.id.adImageView)
    public void openAd() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAdUrl())));
        openMain();
    }

    @UiThread(delay = AD_MILLIS)
    public void adFinished() {
        // After a tap on the ad the splash is already finishing, so this check keeps a second main
        // screen from opening.
        if (!isFinishing()) openMain();
    }

    void openMain() {
        MainActivity_.intent(this).start();
        finish();
    }
}
