/*
 * Builds the home tab: a banner sized from the screen width, a row of category titles tied to a
 * ViewPager of child pages, and an optional native ad. initView sets up the pager around a single
 * page for all items, and initData then fetches banners and categories, adding one
 * HomeItemFragment per category to fragmentList. The title adapter, the pager adapter and
 * setRefresh all read fragmentList. Both page selection and onResume call getData on the page
 * currently shown. Ads load only when the app config allows them, and only after the SDK start
 * callback has created mTTAdNative; each later onResume loads a new ad.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.ChannelUtil;
import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.adapter.TitleAdapter;
import come.best.my.shijingkuangbiao.adapter.ViewPagerAdapter;
import come.best.my.shijingkuangbiao.bean.CategorizeBean;
import come.best.my.shijingkuangbiao.bean.NotificationExtrasBean;
import come.best.my.shijingkuangbiao.utils.AdClickUtil;
import come.best.my.shijingkuangbiao.utils.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Built over fragmentList itself, so it must be notified whenever getTiTle appends pages.
     */
    ViewPagerAdapter viewPagerAdapter;//通栏适配器
    @BindView(R.id.topimg)
    ImageView topimg;
    @BindView(R.id.tuijian)
    TextView tuijian;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    TitleAdapter titleAdapter;//标题适配器

    /**
     * Entry i is the page for pager position i: index 0 is the all-items page added in initView,
     * and category pages follow in server order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();//二级页面集合

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        View topview=rootView.findViewById(R.id.topview);
        // Pushes the header content down by the status bar height, so it does not sit under the
        // status bar.
        topview.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The banner is a third of the screen width tall; for example, a 1080 px wide display
        // gives a 360 px banner.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        banner.setLayoutParams(layoutParams);

        // This page goes in before the pager adapter is created so that it is position 0, matching
        // the first title entry added just below.
        fragmentList.add(HomeAllFragment.newInstance());
        titleAdapter=new TitleAdapter(getActivity());
        recyclerview.setAdapter(titleAdapter);


        // This first title, with an empty id, pairs with the page at index 0; category titles
        // arrive later from getTiTle.
        titleAdapter.addMyData(new CategorizeBean("全部",""));
        // 通栏适配器
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);// 设置进去
        // Keeps every page alive when it is off screen, so switching tabs does not rebuild it;
        // getTiTle raises this limit again after it adds pages.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Titles and pages line up only while both lists are filled in the same order.
        titleAdapter.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
               // Reloads the newly selected page; the two page types are handled separately
               // because each has its own getData.
               if(fragmentList.get(viewPager.getCurrentItem()) instanceof HomeItemFragment)
                {
                    HomeItemFragment fragments = (HomeItemFragment) fragmentList.get(viewPager.getCurrentItem());
                    if(fragments!=null){
                        fragments.getData();
                    }
                }else if (fragmentList.get(viewPager.getCurrentItem()) instanceof HomeAllFragment){
                    HomeAllFragment fragments = (HomeAllFragment) fragmentList.get(viewPager.getCurrentItem());
                    if(fragments!=null){
                        fragments.getData();
                    }
                }

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // The build channel chooses an alternate header image or recommendation text; any other
        // channel keeps the layout defaults.
        String currentChannel = ChannelUtil.getInstance(getActivity()).getChannel();
        if("vivo".equals(currentChannel)){//vivo li9s
            topimg.setImageResource(R.mipmap.img9s);
        }else if("huawei".equals(currentChannel)){
            tuijian.setText("各类赛事热血开赛推荐");
        }
        // Both requests are asynchronous and independent, so it does not matter which finishes
        // first.
        getBannerData();
        getTiTle();

        initTTSDKConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the visible page on every return to this tab; loadExpressAd does nothing until
        // the SDK has started.
        setRefresh();
        loadExpressAd();
    }

    /**
     * Does nothing when ads are disabled; on a successful start it creates the ad loader for the
     * host activity and requests the first ad. On failure mTTAdNative stays null, so later
     * loadExpressAd calls return early.
     */
    private void initTTSDKConfig() {
        if(!AppConfigUtil.getInstance().getAdvertisement()){
            return;
        }
        TTAdManagerHolder.start(new TTAdManagerHolder.OnNoticeListener() {
            @Override
            public void success() {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                loadExpressAd();
            }
            @Override
            public void fail() {
            }
        });
    }



    /**
     * The one ad currently shown; it is destroyed before being replaced and again in onDestroy.
     */
    private TTNativeExpressAd mTTAd;
    private void loadExpressAd() {

        if(!AppConfigUtil.getInstance().getAdvertisement()){
            return;
        }
        if (mTTAdNative == null) {
            return;
        }
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档

        float expressWidth = AllUtils.px2dip(getActivity(),getResources().getDisplayMetrics().widthPixels)-24;


        // Asks for up to three banner ads 140 dp tall, but only the first one returned is ever
        // shown.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("966877663") //广告位id
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressWidth,140) //期望模板广告view的size,单位dp
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("zmhad","Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result keeps whatever ad is already displayed.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Releases the previous ad before the reference is overwritten.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }


                mTTAd = ads.get(0);
                // Rotates the ad's slides every 6000 ms.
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
                        // The ad view is added only after it renders, and clearing first keeps at
                        // most one ad in the container.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                        mExpressContainer.setVisibility(View.VISIBLE);
                    }
                });
                mTTAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // When the user dismisses the ad, the container is emptied and hidden; the
                        // next onResume requests a new ad.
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
                // Rendering finishes asynchronously through onRenderSuccess or onRenderFail.
                mTTAd.render();
            }
        });
    }

    /**
     * Stays null until the SDK start callback succeeds; loadExpressAd checks for null first.
     */
    TTAdNative mTTAdNative;
    /**
     * Uses the same type-based dispatch as onPageSelected to reload whichever page is currently
     * visible.
     */
    public void setRefresh() {
        if(fragmentList.get(viewPager.getCurrentItem()) instanceof HomeItemFragment)
        {
            HomeItemFragment fragments = (HomeItemFragment) fragmentList.get(viewPager.getCurrentItem());
            if(fragments!=null){
                fragments.getData();
            }
        }else if (fragmentList.get(viewPager.getCurrentItem()) instanceof HomeAllFragment){
            HomeAllFragment fragments = (HomeAllFragment) fragmentList.get(viewPager.getCurrentItem());
            if(fragments!=null){
                fragments.getData();
            }
        }

    }
    /**
     * Appends one page per category returned, in order, and replaces the titles with the same
     * list; a null or empty reply leaves only the all-items page.
     */
    private void getTiTle() {
        HttpClient.getInstance().posts("/api/equipment/category/getCategoryList", null, new TradeHttpCallback<JsonBean<List<CategorizeBean>>>() {
            @Override
            public void onSuccess(JsonBean<List<CategorizeBean>> record) {
                if (record != null && record.getData()!=null && record.getData().size()>0) {
                    for (int i = 0; i < record.getData().size(); i++) {
                        fragmentList.add(HomeItemFragment.newInstance(record.getData().get(i).id));
                    }
                    titleAdapter.replaceAll(record.getData());
                    // The pager adapter must be notified after the list grows, or it will not
                    // create the new pages.
                    viewPagerAdapter.notifyDataSetChanged();
                    viewPager.setOffscreenPageLimit(fragmentList.size());
                }
            }

        });

    }

    /**
     * 查询轮播图
     */
    private void getBannerData() {

        HttpClient.getInstance().gets("/api/banner/getBannerList", null, new TradeHttpCallback<JsonBean<List<NotificationExtrasBean>>>() {
            @Override
            public void onSuccess(JsonBean<List<NotificationExtrasBean>> bean) {
                // A null or empty banner list hides the banner entirely.
                if (bean!=null && bean.getData()!=null && bean.getData().size()>0) {
                    banner.setVisibility(View.VISIBLE);
                        // Each slide loads its image from the item's image field, and a tap passes
                        // the tapped item to AdClickUtil.
                        banner.setAdapter(new BannerImageAdapter<NotificationExtrasBean>(bean.getData()) {
                        @Override
                        public void onBindView(BannerImageHolder holder, NotificationExtrasBean data, int position, int size) {
                            //图片加载自己实现
                            GlideUtil.showImg(getActivity(),data.getImage_text(),holder.imageView);
                        }

                    }).addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                            .setIndicator(new RectangleIndicator(getActivity()))
                            .setOnBannerListener(new OnBannerListener<NotificationExtrasBean>() {
                                @Override
                                public void OnBannerClick(NotificationExtrasBean data, int position) {
                                    AdClickUtil.adclick(getActivity(), data);
                                }
                            });
                }else{
                    banner.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Response<JsonBean<List<NotificationExtrasBean>>> response) {
                super.onError(response);
                // On error the banner is hidden only if it has no items, so banners that loaded
                // earlier stay visible.
                if(banner.getItemCount()==0){
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last ad held by this fragment.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @OnClick({R.id.chongdian})
    public void onClick(View view) {
        // Switches the host's pager to position 2; the host must be a MainActivity, or the cast
        // throws.
        if (view.getId() == R.id.chongdian) {
            ((MainActivity) getActivity())
                    .getViewPager().setCurrentItem(2);
        }
    }

}
