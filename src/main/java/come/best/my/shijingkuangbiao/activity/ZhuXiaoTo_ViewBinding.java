/*
 * Binds ZhuXiaoTo's code button, mobile label and code field, and sends taps on the code button
 * and the submit button to its onClick; unbind undoes this and may run only once. The code button
 * is both a field and a click source, so one looked-up view is cast for the field and also kept so
 * its listener can be detached.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class ZhuXiaoTo_ViewBinding implements Unbinder {
  private ZhuXiaoTo target;

  private View yanzhengmaView;

  private View tijiaoView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public ZhuXiaoTo_ViewBinding(ZhuXiaoTo target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiaoTo_ViewBinding(final ZhuXiaoTo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_yanzhengma, "field 'iv_yanzhengma' and method 'onClick'");
    // castView fails, naming the field in its message, if the view found is not a TextView.
    target.iv_yanzhengma = Utils.castView(view, R.id.iv_yanzhengma, "field 'iv_yanzhengma'", TextView.class);
    yanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", TextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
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
    ZhuXiaoTo target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_yanzhengma = null;
    target.phoneedit = null;
    target.pass = null;

    // Detaching both listeners drops the activity reference captured by the anonymous listener
    // classes.
    yanzhengmaView.setOnClickListener(null);
    yanzhengmaView = null;
    tijiaoView.setOnClickListener(null);
    tijiaoView = null;
  }
}
