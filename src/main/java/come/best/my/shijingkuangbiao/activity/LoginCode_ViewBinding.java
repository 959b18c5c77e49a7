/*
 * Connects the LoginCode activity's fields to views found by id in its layout and routes clicks on
 * four views to its onClick method. unbind later reverses all of this. The constructor looks up
 * each view and fails if one is absent. It assigns the typed fields and keeps a reference to each
 * clickable view so unbind can detach its listener. unbind can succeed only once: a second call
 * finds target null and throws.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.view.VerificationCodeView;

public class LoginCode_ViewBinding implements Unbinder {
  private LoginCode target;

  private View ivYanzhengmaView;

  private View shouquanView;

  private View xiugaiView;

  private View shoubudaoView;

  /**
   * Searches from the activity window's decor view, so the activity's content must already be set,
   * or the required lookups fail.
   */
  public LoginCode_ViewBinding(LoginCode target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCode_ViewBinding(final LoginCode target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_yanzhengma, "field 'iv_yanzhengma' and method 'onClick'");
    target.iv_yanzhengma = Utils.castView(view, R.id.iv_yanzhengma, "field 'iv_yanzhengma'", TextView.class);
    ivYanzhengmaView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before forwarding
    // the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.shouquan, "field 'shouquan' and method 'onClick'");
    target.shouquan = Utils.castView(view, R.id.shouquan, "field 'shouquan'", Button.class);
    shouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // xiugai and shoubudao get only a click listener and no field on the target, so only this
    // binding holds their references.
    view = Utils.findRequiredView(source, R.id.xiugai, "method 'onClick'");
    xiugaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoubudao, "method 'onClick'");
    shoubudaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching fields that were
    // already cleared.
    this.target = null;

    target.phone = null;
    target.iv_yanzhengma = null;
    target.etText = null;
    target.shouquan = null;

    // Removing each listener stops the views from holding the anonymous listeners, which capture
    // the activity.
    ivYanzhengmaView.setOnClickListener(null);
    ivYanzhengmaView = null;
    shouquanView.setOnClickListener(null);
    shouquanView = null;
    xiugaiView.setOnClickListener(null);
    xiugaiView = null;
    shoubudaoView.setOnClickListener(null);
    shoubudaoView = null;
  }
}
