/*
 * Shows a paged money log list fetched from the server, with pull-to-refresh and load-more. Both
 * gestures and the initData call go through getData, which posts the current pageNum with a page
 * size of 10. The response either replaces the adapter's list for page 1 or appends to it, and
 * pageNum advances only on success. The adapter's empty view starts as a loading layout and is
 * swapped for a no-data layout once a request finishes.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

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
import come.best.my.shijingkuangbiao.adapter.MingXiAdapter;
import come.best.my.shijingkuangbiao.bean.MoneyListBean;

import java.util.HashMap;
import java.util.Map;

public class MingXi extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MingXi.class));
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    /**
     * Next page to request, 1-based; reset to 1 by refresh and advanced only in onSuccess, so a
     * failed request is retried with the same page.
     */
    private int pageNum = 1;
    private MingXiAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mingxi;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only refresh resets the page; load-more keeps whatever onSuccess last set.
                pageNum = 1;
                getData();
            }
        });
        adapter = new MingXiAdapter();
        recyclerViewList.setAdapter(adapter);
        // Inflated without a parent and shown while the first request is in flight.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.loadingview, null));

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Captured so the callback handles the page it actually asked for, even if pageNum changes
        // before the response arrives.
        final int page = pageNum;
        map.put("page", String.valueOf(page));
        map.put("pageSize", "10");
        HttpClient.getInstance().posts("/api/user.money_log/getMoneyLogList", map, new TradeHttpCallback<JsonBean<MoneyListBean>>() {
            @Override
            public void onSuccess(JsonBean<MoneyListBean> bean) {
                if (1 == page) {
                    adapter.replaceAll(bean.getData().getData());
                    // A page shorter than pageSize is treated as the last: 4 items on page 1 shows
                    // no-more-data, while exactly 10 clears that state so load-more can fetch page
                    // 2.
                    if (bean.getData().getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.resetNoMoreData();
                    }
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addDataList(bean.getData().getData());
                    // Same end test when appending: 10 items on page 2 moves pageNum to 3, while 4
                    // items stops further loading.
                    if (bean.getData().getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    refreshLayout.finishLoadMore();
                }
                pageNum = page + 1;
            }

            @Override
            public void onError(Response<JsonBean<MoneyListBean>> response) {
                super.onError(response);
                // Both finish calls are made because the callback does not know which gesture
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows success and error alike; this check avoids inflating views into
                // an activity that is closing.
                if (isFinishing()) {
                    return;
                }
                adapter.removeEmptyView();
                adapter.setEmptyView(LayoutInflater.from(MingXi.this).inflate(R.layout.nobtview, null));
            }
        });

    }
}
