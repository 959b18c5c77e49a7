/*
 * Binds the login screen's views to a Login activity and forwards taps on five views to its
 * onClick(View). Six views become typed fields on the activity. passlogin, kefu, weixinlogin and
 * qqlogin are click-only and are kept here solely so that unbind() can clear their listeners,
 * while shouquan is both a field and a click target. The binding allows a single unbind() call.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.EditTextWithDel;
import come.best.my.shijingkuangbiao.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View shouquanView;
  private View passloginView;
  private View kefuView;
  private View weixinloginView;
  private View qqloginView;

  /**
   * The decor view is the lookup root, so the activity must have its layout set before binding.
   */
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // These lookups are required: if the layout lacks any of these ids or holds another view type,
    // construction fails with an IllegalStateException naming the field.
    target.gouxuan = Utils.findRequiredViewAsType(source, R.id.gouxuan, "field 'gouxuan'", TextView.class);
    target.ll_shake = Utils.findRequiredViewAsType(source, R.id.ll_shake, "field 'll_shake'", LinearLayout.class);
    target.register_agree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'register_agree'", CheckBox.class);
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.shouquan, "field 'shouquan' and method 'onClick'");
    target.shouquan = Utils.castView(view, R.id.shouquan, "field 'shouquan'", Button.class);
    shouquanView = view;
    // Repeat taps arriving before the previous one is handled are dropped; the rest reach
    // target.onClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // passlogin has no counterpart field, so the reference stored here is the only handle used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.passlogin, "method 'onClick'");
    passloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinlogin, "method 'onClick'");
    weixinloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqlogin, "method 'onClick'");
    qqloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw instead of working on views already set
    // to null below.
    this.target = null;

    target.gouxuan = null;
    target.ll_shake = null;
    target.register_agree = null;
    target.phoneedit = null;
    target.shouquan = null;
    target.title = null;

    // Listeners are cleared so the anonymous classes, which capture the activity, are no longer
    // held by the views.
    shouquanView.setOnClickListener(null);
    shouquanView = null;
    passloginView.setOnClickListener(null);
    passloginView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    weixinloginView.setOnClickListener(null);
    weixinloginView = null;
    qqloginView.setOnClickListener(null);
    qqloginView = null;
  }
}
