/*
 * ButterKnife binding for KeFuPopup. The constructor finds llonline under the source view and
 * routes its clicks to the popup's onClick, and unbind detaches that listener once.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class KeFuPopup_ViewBinding implements Unbinder {
  private KeFuPopup target;

  private View llonlineView;

  public KeFuPopup_ViewBinding(KeFuPopup target) {
    this(target, target);
  }

  public KeFuPopup_ViewBinding(final KeFuPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llonline, "method 'onClick'");
    llonlineView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llonlineView.setOnClickListener(null);
    llonlineView = null;
  }
}
