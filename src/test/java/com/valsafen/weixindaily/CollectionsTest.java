/*
 * Tests the collections screen and the local collection store: only this installation's collected
 * articles appear, newest first; tapping a row opens its detail; the toolbar's navigation button
 * closes the screen; the empty view tracks whether any rows exist. As the comments in the tests
 * say, saving a collection that is already collected removes it, and saving it again collects it
 * again.
 */
package com.valsafen.weixindaily;

import static com.avos.avoscloud.CloudData.article;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.avos.avoscloud.AVInstallation;
import com.valsafen.weixindaily.adapter.DailyArticleAdapter;
import com.valsafen.weixindaily.app.ArticleDetailActivity_;
import com.valsafen.weixindaily.app.CollectActivity_;
import com.valsafen.weixindaily.app.MainActivity_;
import com.valsafen.weixindaily.service.LocalUserCollectionService;
import com.valsafen.weixindaily.service.LocalUserCollectionService_;
import com.valsafen.weixindaily.service.UserCollectionService;
import com.valsafen.weixindaily.service.UserCollectionService_;
import com.valsafen.weixindaily.view.DailyArticle;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CollectionsTest extends AppFixture {

    /**
     * Created from the application context when the test object is built, so each test gets its
     * own service object.
     */
    private final UserCollectionService collections = UserCollectionService_.getInstance_(RuntimeEnvironment.getApplication());

    private static List<String> titles(List<DailyArticle> articles) {
        List<String> titles = new ArrayList<>();
        for (DailyArticle article : articles) titles.add(article.getTitle());
        return titles;
    }

    /**
     * Reads the titles currently held by the screen's DailyArticleAdapter, not the rows drawn on
     * screen.
     */
    private static List<String> titles(CollectActivity_ screen) {
        ListView list = screen.findViewById(R.id.collectListView);
        return titles(((DailyArticleAdapter) list.getAdapter()).getList());
    }

    @Test
    public void collectionsListThisInstallationsCollectedArticlesNewestFirst() throws Exception {
        String installation = AVInstallation.getCurrentInstallation().getInstallationId();
        // All four articles share one creation time, so the order on screen cannot come from the
        // articles' own dates.
        for (String title : asList("A", "B", "C", "D")) article(title, "2026-12-15 08:00");
        collections.save(installation, "id-A");
        collections.save(installation, "id-B");
        collections.save("another installation", "id-C");
        collections.save(installation, "id-D");
        // Worked through: A and B are collected in that order, C belongs to another installation,
        // and D is collected and then removed, so the screen must show B then A, ordered newest
        // collection first.
        collections.save(installation, "id-D"); // uncollected

        MainActivity_ main = start(MainActivity_.class, null);
        main.findViewById(R.id.collectTextView).performClick();
        CollectActivity_ screen = follow(main, CollectActivity_.class);
        assertEquals(asList("B", "A"), titles(screen));
        // With rows present the empty view must be gone.
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());

        ((ListView) screen.findViewById(R.id.collectListView)).getChildAt(0).performClick();
        // Row 0 is B, so the detail screen opened from it must receive "B" as its title extra.
        assertEquals("B", follow(screen, ArticleDetailActivity_.class).getIntent().getStringExtra("title"));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked; the navigation button is one of
            // them, and the screen must be finishing afterwards.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theEmptyViewShowsWithNoCollectionAndHidesOnceOneComes() throws Exception {
        CollectActivity_ screen = start(CollectActivity_.class, null);
        View empty = screen.findViewById(R.id.emptyView);
        // With no collection in the cloud the screen opens empty and shows the empty view.
        assertEquals(View.VISIBLE, empty.getVisibility());

        article("A", "2026-12-15 08:00");
        collections.save(AVInstallation.getCurrentInstallation().getInstallationId(), "id-A");
        ((PtrFrameLayout) screen.findViewById(R.id.ptrClassicFrameLayout)).autoRefresh(true);
        idle();
        assertEquals(asList("A"), titles(screen));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void theLocalStoreListsStoredNotRemovedArticlesNewestFirst() throws Exception {
        for (String title : asList("A", "B", "C")) article(title, "2026-12-15 08:00");
        LocalUserCollectionService local = LocalUserCollectionService_.getInstance_(RuntimeEnvironment.getApplication());
        for (String id : asList("id-A", "id-B", "id-C", "id-C")) {
            local.save(id); // the second save of id-C marks it removed
            // Idles after each save, so the work a save posts has run before the next save begins.
            idle();
        }
        // id-C was saved twice, so it is removed and only B then A remain, newest collection
        // first.
        assertEquals(asList("B", "A"), titles(local.fetch()));
        local.save("id-C"); // and a third save collects it again
        // The third save of id-C collects it again, and as the newest collection it comes first.
        assertEquals(asList("C", "B", "A"), titles(local.fetch()));
    }
}
