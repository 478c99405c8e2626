/*
 * Screen that shows one article's HTML in a WebView and lets the user star it or share it to
 * WeChat. Article fields arrive as intent extras from starters such as DailyArticleAdapter. After
 * the views are bound, a background call asks the collection service whether the article is
 * starred, and starSuccess sets the star icon on the UI thread; tapping the star saves through the
 * same service and reuses starSuccess. Clicks show or hide the share panel, and the chosen target
 * sends a webpage message with a thumbnail made from the cover image.
 */
package com.valsafen.weixindaily.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.service.UserCollectionService;
import com.valsafen.weixindaily.utils.Constans;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_article_detail)
public class ArticleDetailActivity extends BaseActivity {

    /**
     * Extras are injected from the starting intent before afterViews runs.
     */
    @Extra
    String htmlContent;
    @Extra
    String shareUrl;
    @Extra
    String title;
    @Extra
    String subDesc;
    @Extra
    String coverImage;
    @Extra
    String articleObjectId;

    @ViewById(R.id.actionLayout)
    LinearLayout actionLayout;
    @ViewById(R.id.articleScrollView)
    ScrollView articleScrollView;

    @Bean
    UserCollectionService userCollectionService;

    @ViewById(R.id.articleWebView)
    WebView webView;
    @ViewById(R.id.starImageView)
    ImageView starImageView;
    @ViewById(R.id.shareWeixinLayout)
    LinearLayout shareWeixinLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews(){
        // Runs on a background thread, so the collection lookup does not delay loading the page
        // below.
        backFetch();
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setDefaultTextEncodingName("utf-8");
        // The HTML string is taken as it is, in UTF-8, so '#' and '%' in it are no URL escapes.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        // Hides the action bar while the reader scrolls down and fades it back in on other moves.
        // Example: with oldY 100 and y 140, the difference is 40 > 0, so the bar goes transparent;
        // a later y of 120 gives -20, so it fades in over 300 ms.
        articleScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Starts at the scroll position when the listener is created and is updated after each
            // move event.
            int oldY = articleScrollView.getScrollY();
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int y = articleScrollView.getScrollY();
                    if (y - oldY > 0) {
                        actionLayout.setAlpha(0f);
                    } else {
                        // A move with no change in scroll also lands here, so the fade restarts on
                        // each such event.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                        alphaAnimation.setDuration(300);
                        actionLayout.startAnimation(alphaAnimation);
                        actionLayout.setAlpha(1f);
                    }
                    oldY = y;
                }

                // Returning false leaves the event to the ScrollView, so it still scrolls.
                return false;
            }
        });
    }

    @Background
    public void backFetch(){
        try {
            // If the lookup throws, starSuccess is not called and the icon stays as the layout set
            // it.
            starSuccess(userCollectionService.isCollected(articleObjectId));
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.leftImageView)
    public void back(){
        finish();
    }

    @Click(R.id.starImageView)
    public void star(){
       starArticle();
    }

    @Background
    public void starArticle(){
        String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
        // When save throws, the star keeps the state it showed.
        try {
            // The flag returned by save, not the icon's previous state, decides which icon
            // starSuccess shows.
            boolean collect = userCollectionService.save(installationId, articleObjectId);
            starSuccess( collect);
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from background methods; the annotation posts the body to the UI thread, where
     * ImageView changes have to happen.
     */
    @UiThread
    public void starSuccess(boolean collect){
        if(collect){
            starImageView.setImageResource(R.drawable.stared);
        }else {
            starImageView.setImageResource(R.drawable.star);
        }
    }

    @Click(R.id.shareImageView)
    public void share(){
        // This only shows the target panel; the message is sent by share(boolean) once a target is
        // picked.
        shareWeixinLayout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.shareCancel)
    public void cancelShare(){
        shareWeixinLayout.setVisibility(View.GONE);
    }

    @Click(R.id.shareWeixin)
    public void weixinShare(){
        // true selects the chat session scene, while timelineShare passes false for the timeline.
        share(true);
    }

    @Click(R.id.shareTimline)
    public void timelineShare(){
        share(false);
    }

    /**
     * Runs in the background because loadImageSync blocks until the cover thumbnail is downloaded
     * or read from the cache.
     */
    @Background
    public void share(boolean weixin){
        String APP_ID = Constans.WEIXIN_APP_KEY;
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.mediaObject = wxWebpageObject;
        msg.description = subDesc;
        msg.title = title;

        // A fixed query suffix is appended to the cover URL before loading, and the resulting
        // bitmap becomes the message thumbnail.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(coverImage+"?imageMogr2/thumbnail/!140x140r/gravity/center/crop/140x140");

        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if(weixin)
            req.scene = SendMessageToWX.Req.WXSceneSession;
        else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
