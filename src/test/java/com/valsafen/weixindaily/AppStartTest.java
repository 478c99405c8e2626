/*
 * Checks a first launch with nothing stored: the splash finishes during start and opens
 * MainActivity_, which holds the article fragment under the tag articleFragment and a list whose
 * adapter counts only RefreshListView's footer.
 */
package com.valsafen.weixindaily;

import static org.junit.Assert.assertTrue;

import com.valsafen.weixindaily.adapter.ArticleAdapter;
import com.valsafen.weixindaily.app.ArticleFragment_;
import com.valsafen.weixindaily.app.MainActivity_;
import com.valsafen.weixindaily.app.SplashActivity_;
import com.valsafen.weixindaily.view.RefreshListView;

import org.junit.Test;

public class AppStartTest extends AppFixture {

    @Test
    public void launcherOpensMainScreenWithArticleList() {
        SplashActivity_ splash = start(SplashActivity_.class, null);
        // With no stored ad, afterViews has already called openMain.
        assertTrue(splash.isFinishing());
        MainActivity_ main = follow(splash, MainActivity_.class);

        assertTrue(main.getSupportFragmentManager().findFragmentByTag("articleFragment") instanceof ArticleFragment_);
        RefreshListView list = main.findViewById(R.id.articleListView);
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() == 1); // only the footer, nothing stored yet
    }
}
