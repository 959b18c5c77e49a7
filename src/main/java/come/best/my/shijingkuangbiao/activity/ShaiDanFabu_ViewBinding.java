/*
 * Wires a ShaiDanFabu screen's views into its fields and sends taps on the fabu view to its
 * onClick. unbind later clears both, and may run only once.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.NoScrollGridView;
import come.best.my.shijingkuangbiao.R;

public class ShaiDanFabu_ViewBinding implements Unbinder {
  private ShaiDanFabu target;

  private View fabuView;

  /**
   * Searches from the window's decor view, so the screen's content view must already be set.
   */
  public ShaiDanFabu_ViewBinding(ShaiDanFabu target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShaiDanFabu_ViewBinding(final ShaiDanFabu target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.gridviewimg, "field 'noScrollgridview'", NoScrollGridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fabu, "method 'onClick'");
    fabuView = view;
    // The debouncing wrapper filters rapid repeat taps before forwarding to the screen's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShaiDanFabu target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running on nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollgridview = null;
    target.content = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    fabuView.setOnClickListener(null);
    fabuView = null;
  }
}
