/*
 * Binds QingShaoNianSet's pass and pass1 fields and sends clicks on btok to its onClick through a
 * debouncing listener. Only btok's view is kept, because unbind must detach its listener after
 * nulling the two fields. Calling unbind a second time throws IllegalStateException.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class QingShaoNianSet_ViewBinding implements Unbinder {
  private QingShaoNianSet target;

  private View btokView;

  public QingShaoNianSet_ViewBinding(QingShaoNianSet target) {
    this(target, target.getWindow().getDecorView());
  }

  public QingShaoNianSet_ViewBinding(final QingShaoNianSet target, View source) {
    this.target = target;

    View view;
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    target.pass1 = Utils.findRequiredViewAsType(source, R.id.pass1, "field 'pass1'", EditText.class);
    // btok has no field on the activity, so this view is held only for unbind.
    view = Utils.findRequiredView(source, R.id.btok, "method 'onClick'");
    btokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QingShaoNianSet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pass = null;
    target.pass1 = null;

    btokView.setOnClickListener(null);
    btokView = null;
  }
}
