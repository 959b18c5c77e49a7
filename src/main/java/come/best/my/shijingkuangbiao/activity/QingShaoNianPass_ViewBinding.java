/*
 * Connects QingShaoNianPass's annotated fields and its onClick to the views of its layout, and
 * undoes that in unbind. The constructor looks up each required view from the source root and
 * stores it in the activity's field. For iv_yanzhengma and buok it also attaches a debouncing
 * listener that forwards to target.onClick. The two clickable views are kept here so that unbind
 * can detach their listeners after the activity's fields are nulled.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class QingShaoNianPass_ViewBinding implements Unbinder {
  private QingShaoNianPass target;

  private View ivYanzhengmaView;

  private View buokView;

  public QingShaoNianPass_ViewBinding(QingShaoNianPass target) {
    // The window's decor view is the lookup root, so the layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public QingShaoNianPass_ViewBinding(final QingShaoNianPass target, View source) {
    this.target = target;

    View view;
    target.phoneedit = Utils.findRequiredViewAsType(source, R.id.phoneedit, "field 'phoneedit'", TextView.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_yanzhengma, "field 'iv_yanzhengma' and method 'onClick'");
    target.iv_yanzhengma = Utils.castView(view, R.id.iv_yanzhengma, "field 'iv_yanzhengma'", TextView.class);
    ivYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    target.pass1 = Utils.findRequiredViewAsType(source, R.id.pass1, "field 'pass1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buok, "method 'onClick'");
    buokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QingShaoNianPass target = this.target;
    // A second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneedit = null;
    target.iv_yanzhengma = null;
    target.code = null;
    target.pass = null;
    target.pass1 = null;

    ivYanzhengmaView.setOnClickListener(null);
    ivYanzhengmaView = null;
    buokView.setOnClickListener(null);
    buokView = null;
  }
}
