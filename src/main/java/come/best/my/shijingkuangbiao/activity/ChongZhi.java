/*
 * Recharge screen that holds a single ChongZhiFragment in its content container. The fragment is
 * added once in initData and is not added again after the screen is recreated.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import come.best.my.common.base.BaseActivity;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.fragment.ChongZhiFragment;

public class ChongZhi extends BaseActivity {

    /**
     * Starts the screen with no extras. The fragment gets its only argument from the newInstance
     * call below.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChongZhi.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chongzhi;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {

    }

    @Override
    protected void initData() {
        // Adds the fragment into R.id.content of activity_chongzhi, unless a recreated screen's
        // fragment manager has put the earlier one back there.
        if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, ChongZhiFragment.newInstance(true));
        transaction.commit();
    }
}
