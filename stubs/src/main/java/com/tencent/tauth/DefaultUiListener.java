// Stand-in for the QQ sign-in SDK's DefaultUiListener: an IUiListener doing nothing by default.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
