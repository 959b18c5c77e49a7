/*
 * Wires Setting's tuijian switch and seven clickable views to the activity. Only tuijian becomes
 * an activity field. Each clickable view is looked up as required, held in its own field here, and
 * given a debouncing listener that forwards to the single target.onClick, which tells them apart
 * by id. unbind nulls the activity field first, then removes every listener and drops the held
 * views, and it throws if called again.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;

public class Setting_ViewBinding implements Unbinder {
  private Setting target;

  /**
   * Each of these seven view fields exists only so that unbind can detach the listener it was
   * given.
   */
  private View banquanView;

  private View jianchaView;

  private View zhuxiaoView;

  private View xieyiView;

  private View yinsiView;

  private View tuihcuView;

  private View passviewView;

  public Setting_ViewBinding(Setting target) {
    // The lookups are rooted at the window's decor view, so the activity's layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Setting_ViewBinding(final Setting target, View source) {
    this.target = target;

    View view;
    target.tuijian = Utils.findRequiredViewAsType(source, R.id.tuijian, "field 'tuijian'", Switch.class);
    // Looked up with findRequiredView, so a layout without this id fails at bind time rather than
    // on the first click.
    view = Utils.findRequiredView(source, R.id.banquan, "method 'onClick'");
    banquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiancha, "method 'onClick'");
    jianchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuxiao, "method 'onClick'");
    zhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "method 'onClick'");
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuihcu, "method 'onClick'");
    tuihcuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.passview, "method 'onClick'");
    passviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Setting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any repeated call hits the check above.
    this.target = null;

    target.tuijian = null;

    // Setting each listener to null releases the anonymous listener, which holds a reference to
    // the activity.
    banquanView.setOnClickListener(null);
    banquanView = null;
    jianchaView.setOnClickListener(null);
    jianchaView = null;
    zhuxiaoView.setOnClickListener(null);
    zhuxiaoView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    tuihcuView.setOnClickListener(null);
    tuihcuView = null;
    passviewView.setOnClickListener(null);
    passviewView = null;
  }
}
