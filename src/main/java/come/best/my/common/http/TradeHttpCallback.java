/*
 * OkGo callback base. convertResponse turns the body into T, then OkGo calls onSuccess or onError.
 * onStart and onFinish wrap the request, showing and hiding the loading popup when
 * showLoadingDialog is true. The body is parsed twice: first as a raw JsonBean to check code, then
 * as the full generic type found by getType. Subclasses must supply a concrete type argument.
 */
package come.best.my.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import come.best.my.common.utils.AppManager;
import come.best.my.common.utils.DialogUitl;
import come.best.my.common.utils.ToastUtil;

/**
 * Turns the body into T (the type given by the subclass). onSuccess(T) only for code 1; any
 * other code ends in onError, whose exception message is the raw body.
 */
public abstract class TradeHttpCallback<T> extends AbsCallback<T> {
    private static final Gson gson = new Gson();

    public abstract void onSuccess(T t);

    /**
     * When true, the loading popup covers the current screen while the request runs.
     */
    public boolean showLoadingDialog() {
        return false;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (showLoadingDialog()) {
            DialogUitl.getInstance().show(AppManager.getAppManager().currentActivity());
        }
    }

    @Override
    public void onFinish() {
        if (showLoadingDialog()) {
            DialogUitl.getInstance().hide();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body() == null ? "" : response.body().string();
        JsonBean envelope = gson.fromJson(body, JsonBean.class);
        if (envelope == null || envelope.getCode() != 1) {
            // The raw body rides in the exception message so onError can read the server's msg
            // back out of it. An empty body parses to null and also ends up here.
            throw new IllegalStateException(body);
        }
        // The whole body is parsed as T, so T has to describe the full envelope, for example
        // JsonBean<UserBean>, not just the data part.
        return gson.fromJson(body, getType());
    }

    /**
     * Shows the server's msg when the error carries one.
     */
    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        try {
            JsonBean bean = gson.fromJson(e.getMessage(), JsonBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtil.initToast(bean.getMsg());
            }
        } catch (Exception ignored) {
            // not a server answer (network failure)
        }
    }

    private Type getType() {
        Class<?> clazz = getClass();
        // Walks up from the runtime class to the direct subclass of TradeHttpCallback, whose
        // generic superclass holds the type argument. An anonymous new
        // TradeHttpCallback<JsonBean<X>>(){} stops at once.
        while (clazz.getSuperclass() != TradeHttpCallback.class) {
            clazz = clazz.getSuperclass();
        }
        return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
