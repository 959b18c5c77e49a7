/*
 * Template for fragments tied to the view lifecycle rather than the fragment's own. Views are
 * bound in onCreateView, the event bus is joined in onViewCreated, and both are released in
 * onDestroyView. A fragment can get a new view after its old one is destroyed, for example when it
 * comes back from the back stack. The bind and register steps therefore run again each time, and
 * the isRegistered check prevents a second registration.
 */
package come.best.my.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import come.best.my.common.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: inflates getLayoutId, binds the views, joins the event bus if
 * asked, then runs initView and initData once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Held so onDestroyView can release the bindings; it is null between one view and the next.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated onDestroyView without a new view does not unbind twice.
            unbinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * true to receive MessageEvents in onEventComing while the view lives.
     */
    protected boolean useEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            onEventComing(event);
        }
    }

    protected void onEventComing(MessageEvent event) {
    }
}
