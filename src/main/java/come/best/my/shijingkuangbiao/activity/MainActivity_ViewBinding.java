/*
 * Binds MainActivity's view fields and click handlers to views under a root view, and later undoes
 * that. The constructor looks up the pager, the three menu icon/text pairs and the saishi
 * icon/text pair, and assigns them straight into the activity's fields. It then wires four
 * clickable containers so each forwards to target.onClick. unbind must follow construction exactly
 * once; it clears those fields and detaches the listeners it installed.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.common.widget.MyViewPager;
import come.best.my.shijingkuangbiao.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MainActivity target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View menuView;

  private View menu1View;

  private View menu2View;

  private View saishiView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view has another type, so a
    // layout that drops one of these ids fails here rather than later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", MyViewPager.class);
    target.menuimg = Utils.findRequiredViewAsType(source, R.id.menuimg, "field 'menuimg'", ImageView.class);
    target.menutext = Utils.findRequiredViewAsType(source, R.id.menutext, "field 'menutext'", TextView.class);
    target.menuimg1 = Utils.findRequiredViewAsType(source, R.id.menuimg1, "field 'menuimg1'", ImageView.class);
    target.menutext1 = Utils.findRequiredViewAsType(source, R.id.menutext1, "field 'menutext1'", TextView.class);
    target.menuimg2 = Utils.findRequiredViewAsType(source, R.id.menuimg2, "field 'menuimg2'", ImageView.class);
    target.menutext2 = Utils.findRequiredViewAsType(source, R.id.menutext2, "field 'menutext2'", TextView.class);
    target.saishiimg1 = Utils.findRequiredViewAsType(source, R.id.saishiimg1, "field 'saishiimg1'", ImageView.class);
    target.saishitext1 = Utils.findRequiredViewAsType(source, R.id.saishitext1, "field 'saishitext1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.menu, "method 'onClick'");
    menuView = view;
    // All four containers share target.onClick, which must tell them apart by the clicked view;
    // the debouncing wrapper drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
    menu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "method 'onClick'");
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saishi, "method 'onClick'");
    saishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.menuimg = null;
    target.menutext = null;
    target.menuimg1 = null;
    target.menutext1 = null;
    target.menuimg2 = null;
    target.menutext2 = null;
    target.saishiimg1 = null;
    target.saishitext1 = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    menuView.setOnClickListener(null);
    menuView = null;
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    saishiView.setOnClickListener(null);
    saishiView = null;
  }
}
