/*
 * Shows a paged feed of posts from /api/post/postList in a pull-to-refresh list, with an optional
 * banner ad and a publish button. initView sets up the adapter and the refresh listener. initData
 * then loads page 1, sets the publish button's visibility and starts ad SDK setup, and onResume
 * asks for an ad again once the ad loader exists. pageNum is shared by refresh, load-more and
 * event-driven reloads, and only the success path of getData moves it forward. Bus events can
 * force a reload from page 1 or check again whether the logged-in user may post.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.ShaiDanFabu;
import come.best.my.shijingkuangbiao.adapter.QuanAdapter;
import come.best.my.shijingkuangbiao.bean.PostListBean;
import come.best.my.shijingkuangbiao.utils.TTAdManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子
 */
public class QuanFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private QuanAdapter adapter;
    /**
     * Next page to request, starting at 1. Refresh and the reload event set it back to 1 before
     * calling getData.
     */
    private int pageNum = 1;

    @BindView(R.id.fabu)
    TextView fabu;

    @Override
    protected boolean useEventBus() {
        // Returning true subscribes this fragment to bus events, which arrive in onEventComing.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Code 9007 carries an int payload. Only a payload of 1 reloads from the first page, so
        // the list is replaced rather than appended to.
        if (event.getCode() == 9007) {
            int data = (int) event.getData();
            if (data == 1) {
                pageNum = 1;
                getData();
            }
        } else if (event.getCode() == 9001) {
            // Code 9001 runs the publish-button visibility check again.
            setFaBu();
        }
    }

    public static QuanFragment newInstance() {
        return new QuanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quan_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Pads the top view by the status bar height so its content sits below the status bar.
        rootView.findViewById(R.id.topview).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        adapter = new QuanAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.nobtview, null));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for pageNum as it stands, which is the page after the last
                // successful response.
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        getData();

        setFaBu();

        // Ad setup comes last. While mTTAdNative is null, loadExpressAd returns early, so the
        // first ad load happens from the SDK's success callback.
        initTTSDKConfig();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for a fresh ad on every resume. It does nothing while ads are turned off in config
        // or before initTTSDKConfig has created mTTAdNative.
        loadExpressAd();

    }


    // 穿山甲
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    /**
     * Ad loader, null until the SDK start callback succeeds. loadExpressAd checks it for null.
     */
    TTAdNative mTTAdNative;

    private void initTTSDKConfig() {

        // When ads are turned off in app config the SDK is never started, so mTTAdNative stays
        // null and no ad is loaded.
        if (!AppConfigUtil.getInstance().getAdvertisement()) {
            return;
        }

        TTAdManagerHolder.start(new TTAdManagerHolder.OnNoticeListener() {
            @Override
            public void success() {

                mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

                loadExpressAd();
            }

            // On failure nothing is set, so mTTAdNative stays null and every later loadExpressAd
            // call returns early.
            @Override
            public void fail() {

            }
        });

    }


    /**
     * The ad now on show. It is replaced on each successful load and destroyed before being
     * replaced and in onDestroy.
     */
    private TTNativeExpressAd mTTAd;

    // 穿山甲广告
    private void loadExpressAd() {
        if (!AppConfigUtil.getInstance().getAdvertisement()) {
            return;
        }
        if (mTTAdNative == null) return;
        // Ad width in dp is the screen width converted from pixels minus 24, with a fixed 90 dp
        // height. If px2dip gives 360 for the screen, the slot is 336 by 90.
        float expressViewWidth = AllUtils.px2dip(getActivity(), (getResources().getDisplayMetrics().widthPixels)) - 24;
        float expressViewHeight = 90;
        // Asks for up to three ads, but only the first one returned is shown.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("973979266")
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        //调用banner广告异步请求接口
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("zmhad", "111Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result keeps whatever ad is already on show.
                if (ads == null || ads.size() == 0){
                    return;
                }

                // The previous ad is destroyed before its reference is overwritten.
                if (mTTAd != null){
                    mTTAd.destroy();
                }

                mTTAd = ads.get(0);
                //设置可以轮播的时间间隔
                mTTAd.setSlideIntervalTime(6000);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is cleared first, so repeated loads on resume show one ad
                        // rather than a stack of them.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                        mExpressContainer.setVisibility(View.VISIBLE);
                    }
                });

                //设置dislike弹窗
                mTTAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // When the user dismisses the ad through the dislike dialog, the container
                        // is emptied and hidden. A later resume may load and show a new ad.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                // The view reaches the container only in onRenderSuccess, so a failed render
                // leaves the container as it was.
                mTTAd.render();
            }
        });
    }




    @OnClick(R.id.fabu)
    public void onClick(View view) {
        // Only the publish button is bound to this handler, but the id is still checked.
        if (view.getId() == R.id.fabu) {
            ShaiDanFabu.launch(getActivity());
        }
    }

    public void setFaBu() {
        // When the user is logged out the button keeps its current visibility and is not hidden.
        if (!UserUtil.isLogin()) {
            return;
        }
        // Only an is_post value of exactly "1" shows the button. Any other value, including null,
        // hides it.
        if ("1".equals(UserUtil.getUserBean().getIs_post())) {
            fabu.setVisibility(View.VISIBLE);
        } else {
            fabu.setVisibility(View.GONE);
        }

    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // page is captured so the callback acts on the page this request asked for, even if
        // pageNum changes while the request is in flight.
        final int page = pageNum;
        map.put("page", String.valueOf(page));
        map.put("pageSize", "10");
        HttpClient.getInstance().posts("/api/post/postList", map,
                new TradeHttpCallback<JsonBean<PostListBean>>() {
                    @Override
                    public void onSuccess(JsonBean<PostListBean> response) {

                        // Page 1 replaces the list. Load-more is enabled again only when a full
                        // page of 10 came back, and fewer than 10 marks the end.
                        if (1 == page) {
                            adapter.replaceAll(response.getData().data);
                            if (response.getData().data.size() >= 10) {
                                refreshLayout.resetNoMoreData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                refreshLayout.setNoMoreData(true);

                            }
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addDataList(response.getData().data);
                            // A later page is appended. A short page, for example 7 of 10, marks
                            // that no more data exists.
                            if (response.getData().data.size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            refreshLayout.finishLoadMore();
                        }
                        // pageNum only moves forward after a successful response, to the page
                        // after the one this request asked for. A failed load-more therefore asks
                        // for the same page again, and a refresh resets it to 1 first.
                        pageNum = page + 1;
                    }

                    @Override
                    public void onError(Response<JsonBean<PostListBean>> response) {
                        // Both finish calls run because this callback cannot tell whether a
                        // refresh or a load-more started the request. pageNum is left unchanged.
                        super.onError(response);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current ad's resources when the fragment goes away.
        if (mTTAd != null){
            mTTAd.destroy();
        }

    }
}
