/*
 * A page implements these to swap its content for one state view, and calls dismissLoading to
 * return to the content.
 */
package come.best.my.common.interfaces;

/**
 * The states a page can show in place of its content (see LoadingController).
 */
public interface LoadingInterface {

    void showLoading();

    void showNetworkError();

    void showError();

    void showEmpty();

    void dismissLoading();

    /**
     * Retry tap on the error views.
     */
    interface OnClickListener {
        void onClick();
    }
}
