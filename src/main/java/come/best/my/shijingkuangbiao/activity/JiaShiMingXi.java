/*
 * Shows the user's driving records as a list that loads ten rows per page from
 * "/api/equipment/drive/getDriveList". Pull-to-refresh reloads from page 1, and load-more asks for
 * the next page. initView sets up the refresh listener and the adapter, and initData makes the
 * first request. getData then replaces the list for page 1 and appends for any later page. The
 * page counter moves forward only on success. Once a request ends, the placeholder changes from
 * the loading layout to the no-data layout.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.adapter.JiaShiMingXiAdapter;
import come.best.my.shijingkuangbiao.bean.DriveListBean;

import java.util.HashMap;
import java.util.Map;

public class JiaShiMingXi extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;

    /**
     * Next page to request. A refresh sets it back to 1, and only onSuccess moves it forward.
     */
    private int pageNum = 1;
    private JiaShiMingXiAdapter adapter;

    public static void launch(Context packageContext) {
        Intent intent = new Intent(packageContext, JiaShiMingXi.class);
        packageContext.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess replace the list rather than append to it.
                pageNum = 1;
                getData();
            }
        });
        adapter = new JiaShiMingXiAdapter();
        recyclerViewList.setAdapter(adapter);
        // The empty view appears only while the list has no rows, so the loading layout stands in
        // until the first request finishes.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.loadingview, null));
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 获取我的驾驶明细列表
     */
    private void getData() {
        Map<String, String> hashMap = new HashMap<>();
        // The page is captured as a final value, so the callback decides between replace and
        // append from the page this request asked for, even if pageNum changes while the request
        // is in flight.
        final int page = pageNum;
        hashMap.put("page", String.valueOf(page));
        // Page size 10 must match the "< 10" checks below. For example, a page that returns 7 rows
        // is treated as the last one.
        hashMap.put("pageSize", "10");
        HttpClient.getInstance().posts("/api/equipment/drive/getDriveList", hashMap, new TradeHttpCallback<JsonBean<DriveListBean>>() {
            @Override
            public void onSuccess(JsonBean<DriveListBean> jsonBean) {
                if (1 == page) {
                    adapter.replaceAll(jsonBean.getData().getData());
                    // A short first page turns load-more off. A full page calls resetNoMoreData,
                    // which turns load-more back on after an earlier refresh had marked the end.
                    if(jsonBean.getData().getData().size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setNoMoreData(true);
                    }else{
                        refreshLayout.resetNoMoreData();
                    }
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addDataList(jsonBean.getData().getData());
                    if(jsonBean.getData().getData().size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    refreshLayout.finishLoadMore();
                }
                // Runs only on success, from the page this request asked for: after page 1 loads,
                // the next load-more asks for page 2, however many page-1 requests were open.
                pageNum = page + 1;
            }

            @Override
            public void onError(Response<JsonBean<DriveListBean>> response) {
                super.onError(response);
                // The callback does not know whether a refresh or a load-more started the request,
                // so it stops both indicators.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Skips the view change when the activity is already closing.
                if (isFinishing()) {
                    return;
                }
                // This runs after success and error alike, so from the first finished request on,
                // an empty list shows the no-data layout instead of the loading one.
                adapter.removeEmptyView();
                adapter.setEmptyView(LayoutInflater.from(JiaShiMingXi.this).inflate(R.layout.nobtview, null));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiashimingxi;
    }

}
