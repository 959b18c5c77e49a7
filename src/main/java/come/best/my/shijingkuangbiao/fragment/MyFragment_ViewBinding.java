/*
 * Connects MyFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by ID, stores it in the fragment's field where one exists, and
 * installs a debouncing listener that forwards taps to MyFragment.onClick. Each clickable view is
 * also kept in this class so unbind can detach its listener. unbind nulls the fragment's fields
 * and these references, and a second call throws.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.shijingkuangbiao.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept only so unbind can remove the click listeners. Seven of these views have no field in
   * MyFragment.
   */
  private View wawaviewView;
  private View adviewView;
  private View shezhiView;
  private View qingshaonianView;
  private View ziliaoView;
  private View qianbaoView;
  private View kefuView;
  private View jiashijiluView;
  private View yijianView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
    // given class. The quoted description names the field in that error.
    target.app_ver = Utils.findRequiredViewAsType(source, R.id.app_ver, "field 'app_ver'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.myid = Utils.findRequiredViewAsType(source, R.id.myid, "field 'myid'", TextView.class);
    target.consume_money = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'consume_money'", TextView.class);
    target.drive_time = Utils.findRequiredViewAsType(source, R.id.drive_time, "field 'drive_time'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    // wawaview and adview are both fields and click targets, so one lookup serves both: the raw
    // view gets the listener and the cast view goes into the field.
    view = Utils.findRequiredView(source, R.id.wawaview, "field 'wawaview' and method 'onClick'");
    target.wawaview = Utils.castView(view, R.id.wawaview, "field 'wawaview'", LinearLayout.class);
    wawaviewView = view;
    // The debouncing listener ignores taps that come too soon after the previous one, so a double
    // tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adview, "field 'adview' and method 'onClick'");
    target.adview = Utils.castView(view, R.id.adview, "field 'adview'", RelativeLayout.class);
    adviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only for clicks are looked up without a cast and stored only in this class.
    view = Utils.findRequiredView(source, R.id.shezhi, "method 'onClick'");
    shezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qingshaonian, "method 'onClick'");
    qingshaonianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziliao, "method 'onClick'");
    ziliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qianbao, "method 'onClick'");
    qianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiashijilu, "method 'onClick'");
    jiashijiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yijian, "method 'onClick'");
    yijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // target is cleared on the first call, so any later call fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, MyFragment code that reads these fields sees null.
    target.app_ver = null;
    target.money = null;
    target.username = null;
    target.myid = null;
    target.consume_money = null;
    target.drive_time = null;
    target.img = null;
    target.level = null;
    target.wawaview = null;
    target.adview = null;

    // Removing each listener drops the view's reference back to the fragment through
    // target.onClick.
    wawaviewView.setOnClickListener(null);
    wawaviewView = null;
    adviewView.setOnClickListener(null);
    adviewView = null;
    shezhiView.setOnClickListener(null);
    shezhiView = null;
    qingshaonianView.setOnClickListener(null);
    qingshaonianView = null;
    ziliaoView.setOnClickListener(null);
    ziliaoView = null;
    qianbaoView.setOnClickListener(null);
    qianbaoView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    jiashijiluView.setOnClickListener(null);
    jiashijiluView = null;
    yijianView.setOnClickListener(null);
    yijianView = null;
  }
}
