/*
 * Sets and clears the two views that JiaShiMingXi reads through @BindView. The constructor looks
 * each view up by id under source, and fails if the view is missing or of another type. unbind
 * sets the views and the target back to null.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import come.best.my.shijingkuangbiao.R;

public class JiaShiMingXi_ViewBinding implements Unbinder {
  private JiaShiMingXi target;

  @UiThread
  public JiaShiMingXi_ViewBinding(JiaShiMingXi target) {
    // With no source given, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaShiMingXi_ViewBinding(JiaShiMingXi target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaShiMingXi target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerViewList = null;
  }
}
