/*
 * Binds the password-setting screen's views to fields of a LoginPassSet activity and sends taps on
 * five of them to its single onClick(View) handler. The constructor looks up each view by id under
 * a source view and assigns the typed fields. It keeps every clickable view in a private field so
 * that unbind() can later detach its listener. unbind() may run once: it nulls the target's view
 * fields and clears the listeners, and a second call throws.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class LoginPassSet_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as a repeated call.
   */
  private LoginPassSet target;

  private View shouquanView;
  private View yincangView;
  private View yincang1View;
  private View ivYanzhengmaView;
  private View kefuView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or the required lookups throw.
   */
  public LoginPassSet_ViewBinding(LoginPassSet target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException if an id is absent under source, and castView
   * throws if the view is not of the stated class, so a layout lacking any of these ids fails here
   * rather than later.
   */
  public LoginPassSet_ViewBinding(final LoginPassSet target, View source) {
    this.target = target;

    View view;
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shouquan, "field 'shouquan' and method 'onClick'");
    target.shouquan = Utils.castView(view, R.id.shouquan, "field 'shouquan'", Button.class);
    shouquanView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one is handled,
    // then forwards the tapped view to target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yincang, "field 'yincang' and method 'onClick'");
    target.yincang = Utils.castView(view, R.id.yincang, "field 'yincang'", ImageView.class);
    yincangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yincang1, "field 'yincang1' and method 'onClick'");
    target.yincang1 = Utils.castView(view, R.id.yincang1, "field 'yincang1'", ImageView.class);
    yincang1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passedit = Utils.findRequiredViewAsType(source, R.id.passedit, "field 'passedit'", EditText.class);
    target.passedit1 = Utils.findRequiredViewAsType(source, R.id.passedit1, "field 'passedit1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_yanzhengma, "field 'iv_yanzhengma' and method 'onClick'");
    target.iv_yanzhengma = Utils.castView(view, R.id.iv_yanzhengma, "field 'iv_yanzhengma'", TextView.class);
    ivYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // kefu gets only a click handler and no field on the target, so this binder holds the only
    // reference used to unbind it.
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPassSet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so that any later call hits the check above instead of
    // touching views already released.
    this.target = null;

    target.phoneedit = null;
    target.shouquan = null;
    target.yincang = null;
    target.yincang1 = null;
    target.passedit = null;
    target.passedit1 = null;
    target.iv_yanzhengma = null;
    target.code = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    shouquanView.setOnClickListener(null);
    shouquanView = null;
    yincangView.setOnClickListener(null);
    yincangView = null;
    yincang1View.setOnClickListener(null);
    yincang1View = null;
    ivYanzhengmaView.setOnClickListener(null);
    ivYanzhengmaView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
  }
}
