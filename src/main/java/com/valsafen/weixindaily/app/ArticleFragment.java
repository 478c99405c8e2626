/*
 * Fragment that shows the main article list with pull-to-refresh and load-more paging. afterViews
 * wires the adapter and listeners, then starts a background fetch with the second argument true
 * and a background ad fetch; on Wi-Fi it also triggers a refresh. Refresh and load-more fetch with
 * false. Each background method hands its list to a UI-thread method that sets the footer state
 * and updates the adapter. The page field is shared: page-1 fetches reset it, and load-more moves
 * it forward only after a successful fetch.
 */
package com.valsafen.weixindaily.app;

import android.support.v4.app.Fragment;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.adapter.ArticleAdapter;
import com.valsafen.weixindaily.service.ArticleService;
import com.valsafen.weixindaily.service.OpenAppAdService;
import com.valsafen.weixindaily.utils.Network;
import com.valsafen.weixindaily.view.ArticleVO;
import com.valsafen.weixindaily.view.ListLoadingFooterView;
import com.valsafen.weixindaily.view.RefreshListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_article)
public class ArticleFragment extends Fragment {

    /**
     * Last page fetched, counted from 1.
     */
    int page = 1;

    @Bean
    ArticleAdapter articleAdapter;
    @Bean
    ArticleService articleService;
    @Bean
    OpenAppAdService openAppAdService;
    @ViewById(R.id.articleListView)
    RefreshListView articleListView;

    @ViewById(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrame;

    @AfterViews
    public void afterViews() {
        articleListView.setDivider(null);
        articleListView.setAdapter(articleAdapter);

        articleListView.setLoadNextListener(new RefreshListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                nextData();
            }
        });

        // Auto-refresh happens only on Wi-Fi; otherwise the list shows what localData returns
        // until the user pulls down.
        if (Network.isWifiAvailable(getActivity().getApplicationContext()))
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh(true);
                }
            }, 1);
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
        localData();
        // Runs as its own background call, independent of the list fetches.
        loadAd();
    }

    @Background
    public void localData(){
        // Resetting the page means a later load-more asks for page 2.
        page = 1;
        List<ArticleVO> list = null;
        try {
            list = articleService.fetch(page, true);
        } catch (AVException e) {
            e.printStackTrace();
        }

        if(list != null)
            fetchLocalSuccess(list);  //这里不管有几条数据都进行渲染
    }

    @Background
    public void loadAd(){
        try {
            openAppAdService.fetch();
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

    @Background
    public void updateData(){
        page = 1;
        List<ArticleVO> list = null;
        try {
            list = articleService.fetch(page, false);
        } catch (AVException e) {
            e.printStackTrace();
        }

        // Called even when the fetch failed and list is null, so refreshComplete always closes the
        // pull header.
        fetchSuccess(list);
    }

    @Background
    public void nextData(){
        // The page advances only when the fetch succeeds. A failed fetch gives an empty list,
        // which leaves the footer Idle, so the next load-more asks for the same page again.
        List<ArticleVO> list = null;
        try {
            list = articleService.fetch(page + 1, false);
            page += 1;
        }catch (Exception e){
            e.printStackTrace();
            list = new ArrayList<ArticleVO>();
        }

        loadMoreSuccess(list);
    }

    @UiThread
    public void fetchSuccess(List<ArticleVO> list){
        // Resets the footer so load-more can trigger again after a refresh.
        articleListView.setState(ListLoadingFooterView.State.Idle);
        articleAdapter.addListData(list);
        mPtrFrame.refreshComplete();
    }

    @UiThread
    public void fetchLocalSuccess(List<ArticleVO> list){
        articleListView.setState(ListLoadingFooterView.State.Idle);
        // No refreshComplete here, because this path is not started by the pull header.
        articleAdapter.addListData(list);
    }

    @UiThread
    public void loadMoreSuccess(List<ArticleVO> list){
        // A null list marks the footer EMPTY; nextData turns failures into an empty list, so only
        // a null returned by the service reaches this branch.
        if(list == null)
            articleListView.setState(ListLoadingFooterView.State.EMPTY);
        else
            articleListView.setState(ListLoadingFooterView.State.Idle);

        // Example: with page 1 shown, load-more fetches page 2; on success page becomes 2 and
        // these rows go to loadMoreData.
        articleAdapter.loadMoreData(list);
    }

}
