/*
 * Application subclass that, when the process starts, keeps the application context in a static
 * field, sets up the cloud backend SDK and configures the shared image loader. onCreate stores the
 * context first, then calls initAvos and initImageLoader in that order. Application.onCreate runs
 * before any activity is created, so the backend and the loader are ready when screens query
 * entities or load images through ImageLoader.getInstance().
 */
package com.valsafen.weixindaily;

import android.app.Application;
import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.PushService;
import com.valsafen.weixindaily.app.ReceiveMessageActivity_;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.entity.OpenAppAd;
import com.valsafen.weixindaily.entity.UserCollection;
import com.valsafen.weixindaily.entity.UserFeedback;
import com.valsafen.weixindaily.entity.UserPushNotification;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class AppContext extends Application {

    /**
     * Set in onCreate; getContext returns null if it is called before that.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initAvos();
        initImageLoader(getApplicationContext());
    }

    public static Context getContext(){
        return context;
    }

    private void initAvos(){
        // The SDK is initialized first because the installation lookup and subclass registrations
        // below go through it.
        AVOSCloud.initialize(this,
                "YOUR_AVOS_APP_ID",
                "YOUR_AVOS_APP_KEY");

        AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
        avInstallation.saveInBackground();
        // Registering each entity class lets typed queries, such as
        // AVQuery.getQuery(UserPushNotification.class) in SettingsActivity, return objects of that
        // class.
        AVObject.registerSubclass(Article.class);
        AVObject.registerSubclass(UserCollection.class);
        AVObject.registerSubclass(UserFeedback.class);
        AVObject.registerSubclass(UserPushNotification.class);
        AVObject.registerSubclass(OpenAppAd.class);
        AVAnalytics.enableCrashReport(this, true);
        // Tapping a push notification opens ReceiveMessageActivity_ by default.
        PushService.setDefaultPushCallback(this, ReceiveMessageActivity_.class);

    }

    /**
     * Static, so any context can set up the loader; ImageLoader.getInstance() is a singleton, so
     * this config applies app-wide. The memory cache holds 2 * 1024 * 1024 = 2,097,152 bytes, and
     * the disk cache holds 50 MiB in at most 1000 files named by the MD5 of the image URI. Workers
     * run at priority 5 - 2 = 3. LIFO order serves the most recently requested image first, for
     * example rows that were just scrolled into view.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .discCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(1000)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
