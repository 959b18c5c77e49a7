/*
 * Wires a LingQuPopup to its layout through ButterKnife. The constructor looks up the money text
 * view and attaches debounced click listeners to the quguanguang and guanbi views, and both
 * listeners route to target.onClick. unbind reverses each of those steps. The binding must be
 * created after the popup's views exist, and unbind may be called once, since a second call
 * throws.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class LingQuPopup_ViewBinding implements Unbinder {
  private LingQuPopup target;

  private View quguanguangView;

  private View guanbiView;

  public LingQuPopup_ViewBinding(LingQuPopup target) {
    this(target, target);
  }

  /**
   * source is the root view searched for each id; the one-argument constructor passes the popup
   * itself. findRequiredView throws when an id is absent, so a layout that loses one of these
   * views fails here at bind time.
   */
  public LingQuPopup_ViewBinding(LingQuPopup target, View source) {
    this.target = target;

    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.quguanguang, "method 'onClick'");
    quguanguangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanbi, "method 'onClick'");
    guanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LingQuPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;

    quguanguangView.setOnClickListener(null);
    quguanguangView = null;
    guanbiView.setOnClickListener(null);
    guanbiView = null;
  }
}
