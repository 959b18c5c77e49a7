/*
 * Assigns Photo's pager field from the view with id gallery under a root view, and clears it in
 * unbind.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.my.common.widget.zoom.ViewPagerFixed;
import come.best.my.shijingkuangbiao.R;

public class Photo_ViewBinding implements Unbinder {
  private Photo target;

  public Photo_ViewBinding(Photo target) {
    this(target, target.getWindow().getDecorView());
  }

  public Photo_ViewBinding(Photo target, View source) {
    this.target = target;

    // Fails at once if gallery is missing or is not a ViewPagerFixed.
    target.pager = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'pager'", ViewPagerFixed.class);
  }

  @Override
  public void unbind() {
    Photo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, so a second unbind throws at the check above.
    this.target = null;

    target.pager = null;
  }
}
