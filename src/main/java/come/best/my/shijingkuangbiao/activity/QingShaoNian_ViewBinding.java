/*
 * Binds QingShaoNian's img and btok fields and forwards clicks on btok to its onClick through a
 * debouncing listener. The btok view is also kept separately so that unbind can remove the
 * listener after the fields are nulled.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class QingShaoNian_ViewBinding implements Unbinder {
  private QingShaoNian target;

  private View btokView;

  public QingShaoNian_ViewBinding(QingShaoNian target) {
    this(target, target.getWindow().getDecorView());
  }

  public QingShaoNian_ViewBinding(final QingShaoNian target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btok, "field 'btok' and method 'onClick'");
    // The view found for the click binding is cast to Button for the field, so a view with this id
    // that is not a Button fails here at bind time.
    target.btok = Utils.castView(view, R.id.btok, "field 'btok'", Button.class);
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
    QingShaoNian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.btok = null;

    btokView.setOnClickListener(null);
    btokView = null;
  }
}
