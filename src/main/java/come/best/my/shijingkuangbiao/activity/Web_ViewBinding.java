/*
 * Looks up a Web screen's frame container and linear container in its window and stores them in
 * its fields; unbind nulls them again.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class Web_ViewBinding implements Unbinder {
  private Web target;

  /**
   * Searches from the window's decor view, so it only works after the layout is set.
   */
  public Web_ViewBinding(Web target) {
    this(target, target.getWindow().getDecorView());
  }

  public Web_ViewBinding(Web target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", FrameLayout.class);
    target.allview = Utils.findRequiredViewAsType(source, R.id.allview, "field 'allview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Web target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.allview = null;
  }
}
