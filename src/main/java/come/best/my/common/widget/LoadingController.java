/*
 * Swaps a target view in its parent for a loading, network-error, error or empty placeholder view,
 * and back again. The builder collects the context, the target view, an optional custom empty view
 * and an error-retry listener. Construction then records the target's parent and its child index.
 * Each show method inflates its placeholder on first use and keeps it. showView then replaces
 * whatever child sits at the recorded index, reusing the target's layout params so the placeholder
 * takes the same slot.
 */
package come.best.my.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import come.best.my.common.R;
import come.best.my.common.interfaces.LoadingInterface;

public class LoadingController implements LoadingInterface {
    private Context context;
    private LayoutInflater inflater;

    private View loadingTargetView;
    private View loadingView;
    private View networkErrorView;
    private View errorView;
    private View emptyView;

    private OnClickListener onErrorRetryClickListener;
    private OnClickListener onNetworkErrorRetryClickListener;

    /**
     * Slot within parentView that the target and every placeholder occupy; it stays 0 if the
     * target is not found among the parent's children.
     */
    private int currentViewIndex;
    private ViewGroup.LayoutParams params;
    private ViewGroup parentView;

    public static class Builder {
        private Context context;

        private View loadingTargetView;

        private View customEmptyView;

        private OnClickListener onErrorRetryClickListener;

        public Builder(Context context, View loadingTargetView) {
            this.context = context;
            this.loadingTargetView = loadingTargetView;
        }

        public Builder setEmptyView(View customEmptyView) {
            this.customEmptyView = customEmptyView;
            return this;
        }

        public Builder setOnErrorRetryClickListener(OnClickListener onErrorRetryClickListener) {
            this.onErrorRetryClickListener = onErrorRetryClickListener;
            return this;
        }

        public LoadingController build() {
            return new LoadingController(this);
        }


    }

    private LoadingController(Builder builder) {
        this.context = builder.context;
        this.loadingTargetView = builder.loadingTargetView;
        this.onErrorRetryClickListener = builder.onErrorRetryClickListener;

        if (builder.customEmptyView != null) {
            emptyView = builder.customEmptyView;
        }
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        // Params are captured once so each swapped-in view gets the target's size and layout
        // rules.
        params = loadingTargetView.getLayoutParams();
        if (loadingTargetView.getParent() != null) {
            parentView = (ViewGroup) loadingTargetView.getParent();
        } else {
            // A target with no parent falls back to the view with the android.R.id.content id,
            // looked up from the target's root view.
            parentView = loadingTargetView.getRootView().findViewById(android.R.id.content);
        }
        int childCounts = parentView.getChildCount();
        for (int i = 0; i < childCounts; i++) {
            if (loadingTargetView == parentView.getChildAt(i)) {
                this.currentViewIndex = i;
                break;
            }
        }
    }

    private void showView(View view) {
        //避免重复addView
        if (parentView.getChildAt(currentViewIndex) != view) {
            // addView needs a child without a parent, so the view is first detached from wherever
            // it currently sits.
            ViewGroup tmpParent = (ViewGroup) view.getParent();
            if (tmpParent != null) {
                tmpParent.removeView(view);
            }
            // Removing the child at the slot and inserting at the same index keeps the siblings in
            // their order.
            parentView.removeViewAt(currentViewIndex);
            parentView.addView(view, currentViewIndex, params);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            showView(loadingView);
        } else {
            // Inflated without a root, so it has no parent until showView attaches it with the
            // target's params.
            loadingView = inflater.inflate(R.layout.loading, null);
            showView(loadingView);
        }
    }

    @Override
    public void showNetworkError() {
        if (networkErrorView != null) {
            showView(networkErrorView);
        } else {
            networkErrorView = inflater.inflate(R.layout.neterror, null);
            showView(networkErrorView);
        }
    }

    @Override
    public void showError() {
        if (errorView != null) {
            showView(errorView);
        } else {
            errorView = inflater.inflate(R.layout.error, null);
            if (onErrorRetryClickListener != null) {
                // The listener is attached only when the view is first inflated; later calls reuse
                // that same view with its listener.
                errorView.setOnClickListener(v -> onErrorRetryClickListener.onClick());
            }
            showView(errorView);
        }
    }

    @Override
    public void showEmpty() {
        if (emptyView != null) {
            showView(emptyView);
        } else {
            emptyView = inflater.inflate(R.layout.empty, null);
            showView(emptyView);
        }
    }

    @Override
    public void dismissLoading() {
        // Putting the target back into the slot replaces whichever placeholder is showing, while
        // the placeholders stay cached for reuse.
        showView(loadingTargetView);
    }
}
