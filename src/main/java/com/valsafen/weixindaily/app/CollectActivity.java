/*
 * Screen that lists the articles returned by UserCollectionService, with pull-to-refresh.
 * afterViews makes the toolbar the action bar with a back arrow that closes the screen, attaches
 * DailyArticleAdapter and schedules an automatic refresh. Each refresh fetches the saved articles
 * in the background and passes the result to fetchSuccess on the UI thread, which toggles the
 * empty view, fills the adapter and ends the refresh animation.
 */
package com.valsafen.weixindaily.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.adapter.DailyArticleAdapter;
import com.valsafen.weixindaily.service.UserCollectionService;
import com.valsafen.weixindaily.view.DailyArticle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect)
public class CollectActivity extends BaseActivity {

    @Bean
    DailyArticleAdapter dailyArticleAdapter;
    @Bean
    UserCollectionService userCollectionService;

    @ViewById(R.id.collectListView)
    ListView collectListView;

    @ViewById(R.id.emptyView)
    LinearLayout emptyView;

    @ViewById(R.id.toolbarTextView)
    TextView toolbarTextView;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews(){
        toolbarTextView.setText("收藏");
        setSupportActionBar(toolbar);  //和下面俩个属性，这里是把toolbar当做actionbar来处理
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden, so toolbarTextView carries the screen title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collectListView.setAdapter(dailyArticleAdapter);
        // Unlike ArticleFragment, the refresh starts on every open regardless of network; the 50
        // ms delay lets afterViews finish and set the handler first.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
            }
        },50);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Background
    public void updateData(){
        List<DailyArticle> list = null;
        try {
            list = userCollectionService.fetchCollectArticle();
        } catch (AVException e) {
            e.printStackTrace();
        }

        fetchSuccess(list);
    }

    @UiThread
    public void fetchSuccess(List<DailyArticle> list){
        // The empty view shows for both a null and a zero-size result.
        if(list == null || list.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        // With null, addData keeps the old rows in the adapter while the empty view is visible; an
        // empty list clears them.
        dailyArticleAdapter.addData(list);
        // Runs for every result, so the pull header always closes.
        mPtrFrame.refreshComplete();
    }

}
