/*
 * Connects HomeItemFragment's annotated fields to views looked up by id in its layout, and
 * forwards taps on the tosaidao view to the fragment's onClick. unbind clears the same fields,
 * removes the listener, and may be called only once.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.shijingkuangbiao.R;

public class HomeItemFragment_ViewBinding implements Unbinder {
  private HomeItemFragment target;

  private View tosaidaoView;

  @UiThread
  public HomeItemFragment_ViewBinding(final HomeItemFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or an unexpected view type makes these lookups throw while the fragment's view
    // is being created.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.rewan = Utils.findRequiredViewAsType(source, R.id.rewan, "field 'rewan'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.total_quantity = Utils.findRequiredViewAsType(source, R.id.total_quantity, "field 'total_quantity'", TextView.class);
    target.idle_number = Utils.findRequiredViewAsType(source, R.id.idle_number, "field 'idle_number'", TextView.class);
    target.online_number = Utils.findRequiredViewAsType(source, R.id.online_number, "field 'online_number'", TextView.class);
    target.myview = Utils.findRequiredViewAsType(source, R.id.myview, "field 'myview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tosaidao, "method 'onClick'");
    tosaidaoView = view;
    // Repeat taps arriving in quick succession are debounced before reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemFragment target = this.target;
    // Clearing target first means a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img = null;
    target.rewan = null;
    target.name = null;
    target.total_quantity = null;
    target.idle_number = null;
    target.online_number = null;
    target.myview = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    tosaidaoView.setOnClickListener(null);
    tosaidaoView = null;
  }
}
