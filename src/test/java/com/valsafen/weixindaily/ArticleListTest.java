/*
 * Tests the main screen's article list: cloud articles grouped into one row per day, refreshing,
 * reading from the local database when offline, loading pages as the list scrolls, the launch ad,
 * and updating stored rows in place. open() must run before any other helper, since each reads
 * through main. The helpers look the list and adapter up again on every call, so after a second
 * open() they read the new screen.
 */
package com.valsafen.weixindaily;

import static com.avos.avoscloud.CloudData.article;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import com.avos.avoscloud.AVOSCloud;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.valsafen.weixindaily.adapter.ArticleAdapter;
import com.valsafen.weixindaily.app.MainActivity_;
import com.valsafen.weixindaily.app.SplashActivity_;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.entity.OpenAppAd;
import com.valsafen.weixindaily.orm.DatabaseHelper;
import com.valsafen.weixindaily.service.LocalArticeService;
import com.valsafen.weixindaily.service.LocalArticeService_;
import com.valsafen.weixindaily.service.LocalOpenAppAdService;
import com.valsafen.weixindaily.service.LocalOpenAppAdService_;
import com.valsafen.weixindaily.view.ArticleVO;
import com.valsafen.weixindaily.view.DailyArticle;
import com.valsafen.weixindaily.view.RefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ArticleListTest extends AppFixture {

    /**
     * The screen last started by open(); a later open() replaces it, and every helper after that
     * reads the new one.
     */
    private MainActivity_ main;

    private void open() {
        main = start(MainActivity_.class, null);
    }

    private RefreshListView list() {
        return main.findViewById(R.id.articleListView);
    }

    private ArticleAdapter adapter() {
        // The list carries extra header or footer views, so getAdapter returns a
        // HeaderViewListAdapter wrapper; the ArticleAdapter has to be unwrapped from it before its
        // rows can be read.
        return (ArticleAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    /** The days that the list holds, in order, each as "MM-dd:title,title,". */
    private String days() {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < adapter().getCount(); i++) {
            ArticleVO day = adapter().getItem(i);
            // Example: a day dated 2026-12-16 holding C then B appends "12-16:C,B," and then a
            // space that separates it from the next day.
            days.append(new SimpleDateFormat("MM-dd").format(day.getCreatedAt())).append(':');
            for (DailyArticle article : day.getDailyArticleList()) days.append(article.getTitle()).append(',');
            days.append(' ');
        }
        // trim drops the space after the last day, so the two days in the first test read
        // "12-16:C,B, 12-15:A,"; an empty adapter gives "".
        return days.toString().trim();
    }

    /**
     * Starts the refresh as a pull would, then idles so that the refresh's posted work has run
     * before the caller reads the rows.
     */
    private void pull() {
        ((PtrFrameLayout) list().getParent()).autoRefresh(true);
        idle();
    }

    private void scrollToEnd() {
        // Scrolls one list height at a time until the last row shows, at most 50 times, so a list
        // that never reaches its end cannot loop forever.
        for (int i = 0; i < 50 && list().getLastVisiblePosition() < list().getCount() - 1; i++) {
            list().scrollListBy(list().getHeight());
        }
        // Reports the idle scroll state directly, as if a fling had just stopped at the bottom;
        // the load-more in the tests below follows this call.
        list().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static void oneArticleADay(int days) throws Exception {
        // One article per day at 08:00, titled a1 to aN for November 1 to N, so each day is one
        // row; N above 30 would format a date that November does not have.
        for (int day = 1; day <= days; day++) article("a" + day, String.format("2026-11-%02d 08:00", day));
    }

    @Test
    public void refreshOnWifiShowsEachDayNewestFirstWithItsArticles() throws Exception {
        article("A", "2026-12-15 08:00");
        article("B", "2026-12-16 09:00");
        // C at 18:00 and B at 09:00 share a day, so the expected "12-16:C,B," shows that articles
        // within a day are newest first too.
        article("C", "2026-12-16 18:00");
        network("wifi");
        open();

        assertEquals("12-16:C,B, 12-15:A,", days());
        // The first row holds the day's header text, then each article's title followed by its
        // description.
        assertEquals(asList("12月16日 星期三", "C", "C的描述", "B", "B的描述"), texts(list().getChildAt(0)));
        assertFalse(((PtrFrameLayout) list().getParent()).isRefreshing());
    }

    @Test
    public void refreshFromAnEmptyCloudKeepsTheRowsAndEnds() throws Exception {
        article("A", "2026-12-15 08:00");
        network("wifi");
        open();
        // Initializing again starts the in-memory cloud afresh, empty unless the avos.data
        // property names a file, so the pull finds nothing and the stored row must stay.
        AVOSCloud.initialize(main, "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
        pull();

        assertEquals("12-15:A,", days());
        assertFalse(((PtrFrameLayout) list().getParent()).isRefreshing());
    }

    @Test
    public void withoutNetworkTheListOpensAndRefreshesFromTheLocalDatabase() throws Exception {
        article("A", "2026-12-15 08:00");
        network("wifi");
        open();
        // B exists only in the cloud, so neither the offline open nor the offline pull may show
        // it: both must read the local database alone.
        article("B", "2026-12-16 08:00"); // in the cloud only
        network("none");
        open();
        assertEquals("12-15:A,", days());
        pull();
        assertEquals("12-15:A,", days());
    }

    @Test
    public void afterADatabaseUpgradeArticlesAreStoredAndReadOfflineAgain() throws Exception {
        DatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // Runs the helper's upgrade from version 1 to 2 before anything is stored; the offline
        // open below then still expects A, so the tables must be usable after the upgrade.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        article("A", "2026-12-15 08:00");
        network("wifi");
        open();
        network("none");
        open();
        assertEquals("12-15:A,", days());
    }

    @Test
    public void localPagesComeNewestFirst() throws Exception {
        LocalArticeService local = LocalArticeService_.getInstance_(RuntimeEnvironment.getApplication());
        // Saves 16 days one call at a time, so page 1 must hold the 15 newest days (a16 first) and
        // page 2 must start at a1: pages are numbered from 1.
        for (int day = 1; day <= 16; day++) {
            local.save(asList(article("a" + day, String.format("2026-11-%02d 08:00", day))));
        }
        List<ArticleVO> page1 = local.fetch(1);
        assertEquals(15, page1.size());
        assertEquals("a16", page1.get(0).getDailyArticleList().get(0).getTitle());
        assertEquals("a1", local.fetch(2).get(0).getDailyArticleList().get(0).getTitle());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilThereIsNoMore() throws Exception {
        oneArticleADay(20);
        network("wifi");
        open();
        // 20 days in the cloud, and the first page shows 15 of them, a20 down to a6.
        assertEquals(15, adapter().getCount());

        scrollToEnd();
        assertEquals(20, adapter().getCount());
        // Index 15 is the 16th newest day: counting down from a20 at index 0 gives a5.
        assertEquals("a5", adapter().getItem(15).getDailyArticleList().get(0).getTitle());
        scrollToEnd();
        assertEquals(20, adapter().getCount());
        // The second scroll finds no further page, keeps 20 rows, and the footer shows the no-more
        // text.
        assertEquals(asList("没有更多了"), texts(list().getChildAt(list().getChildCount() - 1)));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageNextTime() throws Exception {
        oneArticleADay(20);
        network("wifi");
        open();
        network("down");
        // The load-more fails while the network is down, so the count stays 15; the scroll after
        // the switch back must ask for page 2 again, not page 3, to reach 20.
        scrollToEnd();
        assertEquals(15, adapter().getCount());

        network("mobile");
        scrollToEnd();
        assertEquals(20, adapter().getCount());
    }

    @Test
    public void adFetchedWithTheListShowsAtTheNextLaunchAndATapOpensItsUrl() throws Exception {
        OpenAppAd ad = new OpenAppAd();
        ad.setAdUrl("http://example.com/ad");
        ad.setAndroidAdColor("#FF0000");
        ad.setAndroidAdImg("http://example.com/ad.png");
        // The ad is saved to the cloud before the main screen opens; the splash started afterwards
        // is expected to show it.
        ad.save();
        open();

        SplashActivity_ splash = start(SplashActivity_.class, null);
        // The ad colour "#FF0000" parses to the same int as Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) splash.findViewById(R.id.splashLayout).getBackground()).getColor());
        splash.findViewById(R.id.adImageView).performClick();
        // The main screen's start is taken by follow first, so the next started activity is
        // expected to be the VIEW intent carrying the ad URL.
        follow(splash, MainActivity_.class);
        Intent browse = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://example.com/ad", browse.getDataString());
    }

    @Test
    public void savingAgainUpdatesTheStoredAdAndArticleInsteadOfAddingThem() throws Exception {
        OpenAppAd ad = new OpenAppAd();
        ad.setAdUrl("http://example.com/old");
        // Saving to the cloud first gives the ad an objectId, so both local saves below concern
        // the same object.
        ad.save();
        LocalOpenAppAdService ads = LocalOpenAppAdService_.getInstance_(RuntimeEnvironment.getApplication());
        ads.save(asList(ad));
        ad.setAdUrl("http://example.com/new");
        ads.save(asList(ad));
        // Two local saves of one ad must leave a single row holding the newer URL, not two rows.
        assertEquals(1, ads.fetch().size());
        assertEquals("http://example.com/new", ads.fetch().get(0).getAdUrl());

        Article article = article("A", "2026-12-15 08:00");
        LocalArticeService articles = LocalArticeService_.getInstance_(RuntimeEnvironment.getApplication());
        articles.save(asList(article));
        article.setSubDesc("新的描述");
        articles.save(asList(article));
        List<DailyArticle> stored = articles.fetch(1).get(0).getDailyArticleList();
        // The same check for an article: one stored row, holding the description from the second
        // save.
        assertEquals(1, stored.size());
        assertEquals("新的描述", stored.get(0).getSubDesc());
    }
}
