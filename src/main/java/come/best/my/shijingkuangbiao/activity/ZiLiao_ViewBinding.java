/*
 * Binds ZiLiao's avatar view, nickname label and a third image view, and forwards taps on the
 * nickname row and the avatar row to its onClick; unbind clears fields and listeners and is valid
 * only once. The clickable rows are separate views from the ones whose content changes, and only
 * the rows are kept here so their listeners can be detached.
 */
package come.best.my.shijingkuangbiao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.shijingkuangbiao.R;

public class ZiLiao_ViewBinding implements Unbinder {
  private ZiLiao target;

  private View nichengView;

  private View imgView;

  /**
   * Uses the decor view as the search root, so call it only after the layout is set.
   */
  public ZiLiao_ViewBinding(ZiLiao target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZiLiao_ViewBinding(final ZiLiao target, View source) {
    this.target = target;

    View view;
    // A missing id or mismatched type throws, with the quoted field description in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.guajianimg = Utils.findRequiredViewAsType(source, R.id.guajianimg, "field 'guajianimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nichengview, "method 'onClick'");
    nichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgview, "method 'onClick'");
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZiLiao target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind call throw.
    this.target = null;

    target.img = null;
    target.username = null;
    target.guajianimg = null;

    // Removing the listeners frees the activity captured by the anonymous listener classes.
    nichengView.setOnClickListener(null);
    nichengView = null;
    imgView.setOnClickListener(null);
    imgView = null;
  }
}
