/*
 * Drives ArticleDetailActivity_ through the app: reaching it from the main list, the HTML it
 * loads, the actions hiding on scroll, the back button, the collect star backed by cloud
 * UserCollection records, and WeChat sharing. CloudData.article gives each article the objectId
 * "id-" plus its title. AppFixture runs background work inline, so after a click only idle is
 * needed for the UI-thread answer.
 */
package com.valsafen.weixindaily;

import static com.avos.avoscloud.CloudData.article;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.valsafen.weixindaily.app.ArticleDetailActivity_;
import com.valsafen.weixindaily.app.MainActivity_;
import com.valsafen.weixindaily.entity.Article;
import com.valsafen.weixindaily.entity.UserCollection;
import com.valsafen.weixindaily.service.UserCollectionService;
import com.valsafen.weixindaily.service.UserCollectionService_;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class ArticleDetailTest extends AppFixture {

    /**
     * Passes every field of the article as an extra through the generated intent builder, then
     * starts the screen as Android would.
     */
    private static ArticleDetailActivity_ open(Article article) {
        return start(ArticleDetailActivity_.class, ArticleDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .htmlContent(article.getHtmlContent()).articleObjectId(article.getObjectId())
                .shareUrl(article.getShareUrl()).title(article.getTitle())
                .coverImage(article.getCoverImage()).subDesc(article.getSubDesc()).get());
    }

    /**
     * Reports the resource the star's drawable came from: R.drawable.star means not collected, and
     * R.drawable.stared means collected.
     */
    private static int star(ArticleDetailActivity_ detail) {
        ImageView star = detail.findViewById(R.id.starImageView);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /**
     * scrollTo alone sends no touch; the move event that follows lets handling tied to touch moves
     * read the new offset.
     */
    private static void move(ScrollView scrollView, int y) {
        scrollView.scrollTo(0, y);
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
    }

    @Test
    public void tappingAnArticleShowsItsHtmlWhichHidesTheActionsWhileScrollingDown() throws Exception {
        Article article = article("A", "2026-12-15 08:00");
        // Saving again under the same objectId replaces the body with one holding '#' and '%'.
        article.setHtmlContent("<p style=\"color:#336699\">100% A</p>");
        article.save();
        network("wifi");
        MainActivity_ main = start(MainActivity_.class, null);
        ViewGroup articles = main.findViewById(R.id.articlesLayout);
        // findViewById returns the first day's articlesLayout, so its first child is that day's
        // first article view.
        articles.getChildAt(0).performClick();
        ArticleDetailActivity_ detail = follow(main, ArticleDetailActivity_.class);

        // Taken as it is: plain loadData would read '#' and '%' as URL escapes.
        ShadowWebView.LoadDataWithBaseURL html =
                shadowOf((WebView) detail.findViewById(R.id.articleWebView)).getLastLoadDataWithBaseURL();
        assertEquals(article.getHtmlContent(), html.data);
        assertEquals("UTF-8", html.encoding);

        View actions = detail.findViewById(R.id.actionLayout);
        ScrollView scrollView = detail.findViewById(R.id.articleScrollView);
        // Robolectric's WebView renders nothing and has no height: a tall view stands in for the page.
        View page = new View(detail);
        page.setMinimumHeight(5000);
        // A ScrollView takes only one child, so the old content has to go first.
        scrollView.removeAllViews();
        scrollView.addView(page);
        // Runs the pending layout pass, so the ScrollView has a range to scroll in.
        idle();
        // From 0 to 400 is a downward move, which fades the actions out; the later move from 400
        // to 100 goes up and brings them back.
        move(scrollView, 400);
        assertEquals(0f, actions.getAlpha(), 0);
        move(scrollView, 100);
        assertEquals(1f, actions.getAlpha(), 0);

        detail.findViewById(R.id.leftImageView).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theStarCollectsAndUncollectsTheArticleInTheCloud() throws Exception {
        ArticleDetailActivity_ detail = open(article("A", "2026-12-15 08:00"));
        assertEquals(R.drawable.star, star(detail));

        // The click saves in the cloud inline; idle runs whatever it posted to the main thread.
        detail.findViewById(R.id.starImageView).performClick();
        idle();
        assertEquals(R.drawable.stared, star(detail));
        UserCollection row = AVQuery.getQuery(UserCollection.class).getFirst();
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(), row.getInstallationId());
        assertEquals("id-A", row.getArticleObjectId());
        // A second screen for the same article reads the collected state back from the cloud.
        assertEquals(R.drawable.stared, star(open(article("A", "2026-12-15 08:00"))));

        detail.findViewById(R.id.starImageView).performClick();
        idle();
        assertEquals(R.drawable.star, star(detail));
    }

    @Test
    public void aFailedCollectLeavesTheStarAsItWas() throws Exception {
        ArticleDetailActivity_ detail = open(article("A", "2026-12-15 08:00"));
        // The network goes down only after the screen has opened, so only the tap meets it.
        network("down");
        detail.findViewById(R.id.starImageView).performClick();
        idle();
        assertEquals(R.drawable.star, star(detail));
    }

    @Test
    public void saveCreatesThenFlipsEachArticlesCollectionAndReturnsTheNewState() throws Exception {
        UserCollectionService service = UserCollectionService_.getInstance_(RuntimeEnvironment.getApplication());
        String installation = AVInstallation.getCurrentInstallation().getInstallationId();
        // Trace: a is created collected (true); b has no record (false); a flips off (false); b is
        // created (true); a stays off and b on; a flips back on (true).
        assertTrue(service.save(installation, "a"));
        assertFalse(service.isCollected("b"));
        assertFalse(service.save(installation, "a"));
        assertTrue(service.save(installation, "b"));
        assertFalse(service.isCollected("a"));
        assertTrue(service.isCollected("b"));
        assertTrue(service.save(installation, "a"));
        // Flips reuse a record, so a and b leave exactly two.
        assertEquals(2, AVQuery.getQuery(UserCollection.class).count());
    }

    @Test
    public void shareSendsTheWebPageToAChatOrTheTimeline() throws Exception {
        ArticleDetailActivity_ detail = open(article("A", "2026-12-15 08:00"));
        View panel = detail.findViewById(R.id.shareWeixinLayout);
        detail.findViewById(R.id.shareImageView).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        detail.findViewById(R.id.shareCancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // shareWeixin sends the page to a single chat: the intent goes to WeChat's package
        // carrying the share URL, title, description and the session scene.
        detail.findViewById(R.id.shareWeixin).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXAPIFactory.WEIXIN_PACKAGE, chat.getPackage());
        assertEquals("http://example.com/A", chat.getStringExtra("webpageUrl"));
        assertEquals("A", chat.getStringExtra("title"));
        assertEquals("A的描述", chat.getStringExtra("description"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.getIntExtra("scene", -1));
        assertNull(chat.getByteArrayExtra("thumbData")); // the cover cannot be loaded

        // shareTimline sends the same page with the timeline scene.
        detail.findViewById(R.id.shareTimline).performClick();
        Intent timeline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.getIntExtra("scene", -1));
    }
}
