/*
 * Feedback form: the user types a description, picks one of four fixed problem categories and may
 * attach photos, then sends them all to /api/feedback/add. initData fills listBeans and wires the
 * single-choice list, initView sets up the character counter and photo grid, and onClick checks
 * the input and posts it. listBeans is shared: the list callback rewrites its select flags, and
 * onClick reads the first entry marked selected.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.widget.NoScrollGridView;
import come.best.my.common.widget.NoScrollListView;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.adapter.FeedbackAdapter;
import come.best.my.shijingkuangbiao.adapter.PublishGridAdapter;
import come.best.my.shijingkuangbiao.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Feedback extends BaseActivity {

    @BindView(R.id.gridviewimg)
    NoScrollGridView noScrollgridview;
    @BindView(R.id.yijian)
    EditText yijian;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.listview)
    NoScrollListView listview;

    /**
     * Only used to compute the counter text. Nothing here stops input past it.
     */
    private final int Max = 100;
    private FeedbackAdapter adapter;
    /**
     * The four category rows, shared by reference with the adapter so select changes show up on
     * notifyDataSetChanged.
     */
    private List<FeedbackBean> listBeans = new ArrayList<>();
    private PublishGridAdapter adapterimg;

    public static void launch(Context context) {
        Intent intent = new Intent(context, Feedback.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // With ADJUST_NOTHING the keyboard neither resizes nor pans the layout, so it may cover
        // views below the input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        yijian.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Shows how many characters are left: for a 30-character entry the text reads
                // "70/100".
                num.setText(Max - et.length() + "/" + Max);
            }
        });

        adapterimg = new PublishGridAdapter(Feedback.this, new PublishGridAdapter.OnListener() {
            @Override
            public void setListener() {

            }
        });
        // Grid adapter for attached photos. onClick later reads its photo URLs for the request.
        adapterimg.setMaxNum(3);
        adapterimg.setMyImg(R.mipmap.img288);
        noScrollgridview.setAdapter(adapterimg);

    }

    @OnClick({R.id.shouquan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shouquan:
                // The description is checked first, so an empty entry is reported even if no
                // category is chosen.
                if (TextUtils.isEmpty(yijian.getText().toString())) {
                    ToastUtil.initToast("请补充描述...");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("describe", yijian.getText().toString());

                // Only the first selected row is sent. The list callback keeps at most one row
                // selected, so in practice that is the user's single pick.
                boolean questionChosen = false;
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isSelect()) {
                        questionChosen = true;
                        params.put("question", listBeans.get(i).getName());
                        break;
                    }
                }
                if (!questionChosen) {
                    ToastUtil.initToast("请选择您想反馈的问题点");
                    return;
                }

                // URLs are joined with trailing commas and the last comma is cut off: "a" and "b"
                // give "a,b," and then "a,b". The size check ensures substring never runs on an
                // empty string.
                if (adapterimg.getPhoto().size() > 0) {
                    String strs = "";
                    for (int i = 0; i < adapterimg.getPhoto().size(); i++) {
                        strs = strs + adapterimg.getPhoto().get(i).getUrl() + ",";
                    }
                    params.put("images", strs.substring(0, strs.length() - 1));
                }

                // A loading dialog shows while posting. On success the server message is shown and
                // the screen closes, and on error the form stays open with its input.
                HttpClient.getInstance().posts("/api/feedback/add", params, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> jsonBean) {
                        ToastUtil.initToast(jsonBean.getMsg());
                        finish();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
                break;
        }
    }


    @Override
    protected void initData() {
        // The rows start unselected, so the user must tap a category before submitting.
        listBeans.add(new FeedbackBean(false, "0", "功能异常：功能故障或者不可用"));
        listBeans.add(new FeedbackBean(false, "1", "产品建议：功能用得不爽想提建议"));
        listBeans.add(new FeedbackBean(false, "2", "安全问题：密码、数据、隐私等"));
        listBeans.add(new FeedbackBean(false, "3", "其它问题"));
        adapter = new FeedbackAdapter(this, listBeans);
        adapter.setOnNoticeListener(new FeedbackAdapter.OnNoticeListener() {
            @Override
            public void setNoticeListener(int type, int pos, String key) {
                // Only pos is used: every row is cleared, then the tapped one is set, which keeps
                // the choice single.
                for (int c = 0; c < listBeans.size(); c++) {

                    listBeans.get(c).setSelect(false);

                }

                listBeans.get(pos).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

        listview.setAdapter(adapter);
    }
}
