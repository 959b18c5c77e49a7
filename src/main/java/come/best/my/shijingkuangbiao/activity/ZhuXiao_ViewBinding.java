/*
 * Binds ZhuXiao's consent label, shaking row and checkbox into its fields and routes taps on the
 * label and on the submit button to its onClick; unbind reverses this and may run only once. The
 * checkbox gets no listener here, so it toggles through its own default behaviour.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class ZhuXiao_ViewBinding implements Unbinder {
  private ZhuXiao target;

  private View gouxuanView;

  private View tijiaoView;

  /**
   * Looks up views from the window's decor view, which requires the layout to be set first.
   */
  public ZhuXiao_ViewBinding(ZhuXiao target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiao_ViewBinding(final ZhuXiao target, View source) {
    this.target = target;

    View view;
    // The label is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.gouxuan, "field 'gouxuan' and method 'onClick'");
    target.gouxuan = Utils.castView(view, R.id.gouxuan, "field 'gouxuan'", TextView.class);
    gouxuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_shake = Utils.findRequiredViewAsType(source, R.id.ll_shake, "field 'll_shake'", LinearLayout.class);
    // Throws, naming the field, if the id is missing or the view is not a CheckBox.
    target.register_agree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'register_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tijiao, "method 'onClick'");
    tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhuXiao target = this.target;
    // Nulling target before clearing makes a repeated unbind fail here rather than on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gouxuan = null;
    target.ll_shake = null;
    target.register_agree = null;

    // Detaching the listeners releases the activity held by the anonymous listener classes.
    gouxuanView.setOnClickListener(null);
    gouxuanView = null;
    tijiaoView.setOnClickListener(null);
    tijiaoView = null;
  }
}
