/*
 * Shows one equipment category: a header card with the category's details and a list of its
 * products. newInstance stores the category id in the arguments, initView reads it back and
 * creates the list adapter, and getData sends two independent requests keyed by that id. One
 * request fills the list; the other fills the header and alldata. Tapping the header action opens
 * a web page built from alldata, so the tap does nothing until the detail request has succeeded.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.Web;
import come.best.my.shijingkuangbiao.adapter.HomeItemAdapter;
import come.best.my.shijingkuangbiao.bean.CategorizeBean;
import come.best.my.shijingkuangbiao.bean.ProductListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link HomeItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeItemFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the arguments in initView; it stays null if no arguments were set, and is then
     * sent as null.
     */
    String categories_id;



    private HomeItemAdapter adapter;
    /**
     * The latest category detail from the server; it is null until the first detail reply arrives.
     */
    CategorizeBean alldata;


    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.rewan)
    TextView rewan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.total_quantity)
    TextView total_quantity;
    @BindView(R.id.idle_number)
    TextView idle_number;
    @BindView(R.id.online_number)
    TextView online_number;
    @BindView(R.id.myview)
    LinearLayout myview;

    public HomeItemFragment() {
    }

    /**
     * Passing the id through the arguments Bundle lets it survive when the system recreates the
     * fragment.
     */
    public static HomeItemFragment newInstance(String categories_id) {
        HomeItemFragment fragment = new HomeItemFragment();
        Bundle args = new Bundle();
        args.putString("categories_id", categories_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homeitem_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            categories_id = getArguments().getString("categories_id");
        }
        adapter = new HomeItemAdapter();
        recyclerView.setAdapter(adapter);

        // The empty view appears whenever the product list has no items.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.nobtview, null));
    }


    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @OnClick(R.id.tosaidao)
    public void onClick(View view) {
        if (view.getId() == R.id.tosaidao) {
            // A tap made before the detail request has finished is ignored.
            if(alldata==null){
                return;
            }
            Web.startWebActivity(getActivity(), alldata.subtitle, "", alldata.content, true);
        }
    }

    public void getData() {
        // The parent tab may call this before the page is attached or before initView has created
        // the adapter; in either case it returns without sending any request.
        if(!isAdded()){
            return;
        }
        if(adapter==null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // One params map serves both requests, so each uses the same category id.
        params.put("equipment_category_id", categories_id);
        HttpClient.getInstance().posts("/api/equipment/Product/getProductList", params, new TradeHttpCallback<JsonBean<List<ProductListBean>>>() {
            @Override
            public void onSuccess(JsonBean<List<ProductListBean>> record) {
                if (record != null) {
                    adapter.replaceAll(record.getData());
                }
            }
        });
        HttpClient.getInstance().posts("/api/equipment/category/detail", params, new TradeHttpCallback<JsonBean<CategorizeBean>>() {
            @Override
            public void onSuccess(JsonBean<CategorizeBean> record) {
                if (record != null) {
                    // The header card becomes visible only once detail data has arrived.
                    myview.setVisibility(View.VISIBLE);
                    alldata = record.getData();
                    GlideUtil.showImg(getActivity(),alldata.thumb_image_text,img);
                    // The badge shows only for a positive count: for example, "3" shows it, while
                    // "0" or an empty value hides it.
                    if(!TextUtils.isEmpty(alldata.online_number) && Integer.parseInt(alldata.online_number)>0){
                        rewan.setVisibility(View.VISIBLE);
                    }else{
                        rewan.setVisibility(View.GONE);
                    }
                    name.setText(alldata.subtitle);
                    total_quantity.setText(alldata.total_quantity);
                    idle_number.setText(alldata.idle_number);
                    online_number.setText(alldata.online_number);
                }
            }
        });
    }

}
