/*
 * Binds Feedback's four views by id and routes clicks on the shouquan view to Feedback.onClick.
 * unbind clears those fields and the listener, and may run only once.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.NoScrollGridView;
import come.best.my.common.widget.NoScrollListView;
import come.best.my.shijingkuangbiao.R;

public class Feedback_ViewBinding implements Unbinder {
  private Feedback target;

  private View shouquanView;

  public Feedback_ViewBinding(Feedback target) {
    // Looks up views from the decor view, so the ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public Feedback_ViewBinding(final Feedback target, View source) {
    this.target = target;

    View view;
    // Each lookup fails right away if the id is missing or the view has another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoScrollListView.class);
    target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.gridviewimg, "field 'noScrollgridview'", NoScrollGridView.class);
    // shouquan has no field: the view is kept only in shouquanView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.shouquan, "method 'onClick'");
    shouquanView = view;
    // The debouncing wrapper drops rapid repeat taps, which here helps against sending the
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Feedback target = this.target;
    // A repeated unbind call fails here instead of dereferencing the already-cleared shouquanView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.yijian = null;
    target.num = null;
    target.noScrollgridview = null;

    // Detaching the listener drops the closure's reference to the activity, so the view no longer
    // keeps it alive.
    shouquanView.setOnClickListener(null);
    shouquanView = null;
  }
}
