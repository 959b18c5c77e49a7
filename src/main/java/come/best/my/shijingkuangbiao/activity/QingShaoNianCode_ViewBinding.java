/*
 * Binds QingShaoNianCode's code input field and routes clicks on the wangji view to its onClick,
 * then reverses both in unbind, which must run at most once.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.view.CodeEditText;

public class QingShaoNianCode_ViewBinding implements Unbinder {
  private QingShaoNianCode target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View wangjiView;

  public QingShaoNianCode_ViewBinding(QingShaoNianCode target) {
    this(target, target.getWindow().getDecorView());
  }

  public QingShaoNianCode_ViewBinding(final QingShaoNianCode target, View source) {
    this.target = target;

    target.codeedit = Utils.findRequiredViewAsType(source, R.id.codeedit, "field 'codeedit'", CodeEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wangji, "method 'onClick'");
    wangjiView = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QingShaoNianCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeedit = null;

    // Detaching the listener drops its reference to the activity before the field is cleared.
    wangjiView.setOnClickListener(null);
    wangjiView = null;
  }
}
