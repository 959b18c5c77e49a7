/*
 * Lists every car in one page: initView creates the adapter with an empty view, and initData then
 * calls getData, which posts the product list request without a category and replaces the rows
 * with the answer. Outside callers may call getData again to refresh.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.adapter.HomeItemAdapter;
import come.best.my.shijingkuangbiao.bean.ProductListBean;

import java.util.List;

/**
 * The "全部" page of HomeFragment: the cars of every category in one list.
 */
public class HomeAllFragment extends BaseFragment {

    private HomeItemAdapter adapter;

    public static HomeAllFragment newInstance() {
        return new HomeAllFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.homeall_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new HomeItemAdapter();
        recyclerView.setAdapter(adapter);
        // The layout is inflated with no parent, so the layout params on its root are not applied.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.nobtview, null));
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    /**
     * Reloads the list. Like HomeItemFragment.getData, a call before the page is attached or built
     * does nothing.
     */
    public void getData() {
        // adapter doubles as the built-view flag, since initView is what creates it.
        if (!isAdded() || adapter == null) {
            return;
        }
        // No equipment_category_id: the server answers the products of all categories.
        HttpClient.getInstance().posts("/api/equipment/Product/getProductList", null, new TradeHttpCallback<JsonBean<List<ProductListBean>>>() {
            @Override
            public void onSuccess(JsonBean<List<ProductListBean>> record) {
                // A null answer keeps the rows shown; a non-null one replaces them all, so
                // refreshing never duplicates cars.
                if (record != null) {
                    adapter.replaceAll(record.getData());
                }
            }
        });
    }
}
