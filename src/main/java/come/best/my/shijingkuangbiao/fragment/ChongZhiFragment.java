/*
 * Shows the logged-in balance and a list of recharge packages. newInstance stores showBack in the
 * arguments, initView builds the views and reads that flag, and initData shows the stored user and
 * fetches the packages. Afterwards the balance follows event 9001 through setUserInfo, which
 * ignores calls while the view is missing; the package list loads once per initData.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.MingXi;
import come.best.my.shijingkuangbiao.adapter.WalletAdapter;
import come.best.my.shijingkuangbiao.bean.PackageListBean;

import java.util.List;

/**
 * Recharge page: the balance and the recharge packages; tapping a package opens PayPop (see
 * WalletAdapter). It is MainActivity's page 2 and the whole ChongZhi screen; only the latter shows
 * the back button.
 */
public class ChongZhiFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in initView.
     */
    private static final String ARG_SHOW_BACK = "showBack";

    /**
     * Null until initView runs; setUserInfo tests it for that reason.
     */
    private TextView money;
    private WalletAdapter adapter;

    /**
     * @param showBack true when the fragment fills its own activity, which the back button closes
     */
    public static ChongZhiFragment newInstance(boolean showBack) {
        ChongZhiFragment fragment = new ChongZhiFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chongzhi_fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // 9001: user info changed (login, logout, refreshed balance).
        if (event.getCode() == 9001) {
            // Rereads the stored user rather than anything carried by the event, so the shown
            // balance matches UserUtil.
            setUserInfo(UserUtil.getUserBean());
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.topview).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        View back = rootView.findViewById(R.id.back);
        // Missing arguments, as with a fragment made by the plain constructor, count as false and
        // hide the button.
        boolean showBack = getArguments() != null && getArguments().getBoolean(ARG_SHOW_BACK);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity; reachable only when showBack made the button
                // visible.
                getActivity().finish();
            }
        });
        // The money log opens from here.
        rootView.findViewById(R.id.mingxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MingXi.launch(getActivity());
            }
        });
        money = rootView.findViewById(R.id.money);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter starts empty; getData fills it when the package list answers.
        adapter = new WalletAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs before the request so the balance shows without waiting for the network.
        setUserInfo(UserUtil.getUserBean());
        getData();
    }

    /**
     * Shows the balance of the given user, or "0" when logged out. Calls that come before the
     * view exists are ignored; initData shows the stored user then.
     */
    public void setUserInfo(UserBean bean) {
        if (!isAdded() || money == null) {
            return;
        }
        // Both checks are needed: a stale bean left after logout still shows "0".
        if (UserUtil.isLogin() && bean != null) {
            money.setText(bean.getMoney());
        } else {
            money.setText("0");
        }
    }

    private void getData() {
        // No parameters are sent; the whole package list arrives in one answer and replaces the
        // adapter's rows.
        HttpClient.getInstance().posts("/api/recharge/package/getPackageList", null, new TradeHttpCallback<JsonBean<List<PackageListBean>>>() {
            @Override
            public void onSuccess(JsonBean<List<PackageListBean>> bean) {
                // A null answer leaves the current rows in place.
                if (bean != null) {
                    adapter.replaceAll(bean.getData());
                }
            }
        });
    }
}
