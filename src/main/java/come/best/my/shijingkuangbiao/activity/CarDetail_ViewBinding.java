/*
 * Wires CarDetail's layout to its fields and click handler. The constructor looks up each view by
 * id and stores it in the matching activity field; five views also get a debounced listener that
 * calls target.onClick with the clicked view. unbind reverses both steps, clearing the activity's
 * fields and removing those listeners. It may run only once.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.view.DashboardView;

public class CarDetail_ViewBinding implements Unbinder {
  private CarDetail target;

  /**
   * The five click views are kept here only so unbind can detach their listeners. Back, setting
   * and ll_input have no activity field, so this is the only reference to them.
   */
  private View gearView;

  private View yuyinView;

  private View backView;

  private View settingView;

  private View llInputView;

  /**
   * Searches from the window's decor view, so every id must be in the activity's content.
   */
  public CarDetail_ViewBinding(CarDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDetail_ViewBinding(final CarDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or has
    // another type, so a layout change breaks binding at once instead of leaving a null field.
    target.mRealPlaySv = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mRealPlaySv'", SurfaceView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", SeekBar.class);
    target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.yibiao, "field 'mDashboardView'", DashboardView.class);
    target.zuo = Utils.findRequiredViewAsType(source, R.id.zuo, "field 'zuo'", ImageView.class);
    target.you = Utils.findRequiredViewAsType(source, R.id.you, "field 'you'", ImageView.class);
    target.shache = Utils.findRequiredViewAsType(source, R.id.shache, "field 'shache'", ImageView.class);
    target.qianjin = Utils.findRequiredViewAsType(source, R.id.qianjin, "field 'qianjin'", ImageView.class);
    target.donghuawawaimg1 = Utils.findRequiredViewAsType(source, R.id.donghuawawaimg1, "field 'donghuawawaimg1'", TextView.class);
    target.wawaview = Utils.findRequiredViewAsType(source, R.id.wawaview, "field 'wawaview'", RelativeLayout.class);
    target.donghuawawaimg = Utils.findRequiredViewAsType(source, R.id.donghuawawaimg, "field 'donghuawawaimg'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.lvLiveRoom = Utils.findRequiredViewAsType(source, R.id.lv_live_room, "field 'lvLiveRoom'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fenlei = Utils.findRequiredViewAsType(source, R.id.fenlei, "field 'fenlei'", TextView.class);
    target.fenlei1 = Utils.findRequiredViewAsType(source, R.id.fenlei1, "field 'fenlei1'", TextView.class);
    // gearview is both a field and a click target: it is looked up once as a plain View, cast for
    // the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.gearview, "field 'gearview' and method 'onClick'");
    target.gearview = Utils.castView(view, R.id.gearview, "field 'gearview'", ImageView.class);
    gearView = view;
    // Every clickable view routes to the same target.onClick, which must tell them apart by view
    // id. The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyin, "field 'yuyin' and method 'onClick'");
    target.yuyin = Utils.castView(view, R.id.yuyin, "field 'yuyin'", ImageView.class);
    yuyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zuoyouview = Utils.findRequiredViewAsType(source, R.id.zuoyouview, "field 'zuoyouview'", RelativeLayout.class);
    target.shacheqianjinview = Utils.findRequiredViewAsType(source, R.id.shacheqianjinview, "field 'shacheqianjinview'", LinearLayout.class);
    target.jiazai = Utils.findRequiredViewAsType(source, R.id.jiazai, "field 'jiazai'", RelativeLayout.class);
    // Back, setting and ll_input are click targets only. The description string lists just the
    // method, because no field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input, "method 'onClick'");
    llInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Field clears and listener removals must both run. Removing the listeners stops the views from
   * keeping a reference to the activity through the click closures.
   */
  @Override
  public void unbind() {
    CarDetail target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRealPlaySv = null;
    target.progress_bar = null;
    target.mDashboardView = null;
    target.zuo = null;
    target.you = null;
    target.shache = null;
    target.qianjin = null;
    target.donghuawawaimg1 = null;
    target.wawaview = null;
    target.donghuawawaimg = null;
    target.time = null;
    target.lvLiveRoom = null;
    target.name = null;
    target.fenlei = null;
    target.fenlei1 = null;
    target.gearview = null;
    target.yuyin = null;
    target.zuoyouview = null;
    target.shacheqianjinview = null;
    target.jiazai = null;

    // The listeners are removed through the saved views, not the activity fields, because back,
    // setting and ll_input have no field.
    gearView.setOnClickListener(null);
    gearView = null;
    yuyinView.setOnClickListener(null);
    yuyinView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    llInputView.setOnClickListener(null);
    llInputView = null;
  }
}
