/*
 * Binds QuanFragment's view fields to views found by id under the given root, and sends clicks on
 * the publish button to QuanFragment.onClick. unbind undoes this. The constructor must run after
 * the layout is inflated, and unbind may be called only once.
 */
package come.best.my.shijingkuangbiao.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import come.best.my.shijingkuangbiao.R;

public class QuanFragment_ViewBinding implements Unbinder {
    private QuanFragment target;

    /**
     * Kept so unbind can remove the click listener after the target's fields are cleared.
     */
    private View fabuView;

    public QuanFragment_ViewBinding(final QuanFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails here at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onClick'");
        target.fabu = Utils.castView(view, R.id.fabu, "field 'fabu'", TextView.class);
        fabuView = view;
        // The debouncing listener filters rapid repeated clicks before passing them to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        QuanFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.fabu = null;
        target.mExpressContainer = null;

        fabuView.setOnClickListener(null);
        fabuView = null;
    }
}
