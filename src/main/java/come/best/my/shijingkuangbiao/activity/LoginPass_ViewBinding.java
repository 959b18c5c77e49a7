/*
 * Binds the password-login screen's views to fields of a LoginPass activity and forwards taps on
 * six views to its onClick(View). Eight views become typed fields, among them a CheckBox and an
 * EditTextWithDel phone field. Four of the six clickable views (codelogin, weixinlogin, wangji,
 * qqlogin) have no field on the activity and are kept here only for unbinding. The constructor
 * needs the layout to exist, and unbind() may run once, clearing fields and then listeners.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.EditTextWithDel;
import come.best.my.shijingkuangbiao.R;

public class LoginPass_ViewBinding implements Unbinder {
  private LoginPass target;

  private View shouquanView;
  private View yincangView;
  private View codeloginView;
  private View weixinloginView;
  private View wangjiView;
  private View qqloginView;

  /**
   * Looks views up under the window's decor view, so setContentView must have run before this
   * constructor is called.
   */
  public LoginPass_ViewBinding(LoginPass target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order below and stop at the first missing id or wrong type with an
   * IllegalStateException, leaving the later fields unassigned.
   */
  public LoginPass_ViewBinding(final LoginPass target, View source) {
    this.target = target;

    View view;
    target.gouxuan = Utils.findRequiredViewAsType(source, R.id.gouxuan, "field 'gouxuan'", TextView.class);
    target.ll_shake = Utils.findRequiredViewAsType(source, R.id.ll_shake, "field 'll_shake'", LinearLayout.class);
    target.register_agree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'register_agree'", CheckBox.class);
    // The view at this id is cast to the project's EditTextWithDel, so the layout must use that
    // widget class here; a plain EditText fails the cast.
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.shouquan, "field 'shouquan' and method 'onClick'");
    target.shouquan = Utils.castView(view, R.id.shouquan, "field 'shouquan'", Button.class);
    shouquanView = view;
    // Each tap is debounced and then handed to target.onClick with the tapped view, so the
    // activity must branch on the view id.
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
    target.passedit = Utils.findRequiredViewAsType(source, R.id.passedit, "field 'passedit'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // This and the next three views carry only the click handler; the activity has no field for
    // them, so their references live only in this binder.
    view = Utils.findRequiredView(source, R.id.codelogin, "method 'onClick'");
    codeloginView = view;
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
    view = Utils.findRequiredView(source, R.id.wangji, "method 'onClick'");
    wangjiView = view;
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
    LoginPass target = this.target;
    // A second unbind() throws here because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gouxuan = null;
    target.ll_shake = null;
    target.register_agree = null;
    target.phoneedit = null;
    target.shouquan = null;
    target.yincang = null;
    target.passedit = null;
    target.title = null;

    // Every stored clickable view has its listener removed, so none of the anonymous listeners
    // keeps the activity reachable after unbinding.
    shouquanView.setOnClickListener(null);
    shouquanView = null;
    yincangView.setOnClickListener(null);
    yincangView = null;
    codeloginView.setOnClickListener(null);
    codeloginView = null;
    weixinloginView.setOnClickListener(null);
    weixinloginView = null;
    wangjiView.setOnClickListener(null);
    wangjiView = null;
    qqloginView.setOnClickListener(null);
    qqloginView = null;
  }
}
