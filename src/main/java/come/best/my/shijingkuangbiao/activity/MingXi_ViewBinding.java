/*
 * Assigns MingXi's refresh layout and list fields from views under a root view, and nulls them in
 * unbind, which may run only once per binding.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import come.best.my.shijingkuangbiao.R;

public class MingXi_ViewBinding implements Unbinder {
  private MingXi target;

  public MingXi_ViewBinding(MingXi target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MingXi_ViewBinding(MingXi target, View source) {
    this.target = target;

    // Throws if either id is absent or its view has an unexpected type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MingXi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerViewList = null;
  }
}
