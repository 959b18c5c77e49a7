/*
 * Loads images into views through Glide, and each entry point first checks isValidContext so no
 * request starts on a null context or on a finishing or destroyed Activity. Remote loaders pass
 * the url through getHttpUrl, which turns a relative path into a full address on a fixed base.
 * showSDImg and showAllImg load the string as given, so they also work with local paths. Where an
 * error image is set, a failed load falls back to a bundled mipmap resource. pauseShowImg and
 * resumeShowImg stop and restart a context's pending requests.
 */
package come.best.my.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import come.best.my.common.R;

import java.io.File;

public class GlideUtil {

    public static void resumeShowImg(final Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pauseShowImg(final Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * 加载动态图片
     */
    public static void showGifImg(final Context context, String url, final ImageView imageView) {
        // An empty url is dropped before any Glide call, so the view keeps its current image.
        if (TextUtils.isEmpty(url)) return;
        if (!isValidContext(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .fitCenter();
        Glide.with(context).asGif()
                .load(getHttpUrl(url)).apply(options)
                .into(imageView);
    }

    public static void showImg(final Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        if (!isValidContext(context)) {
            return;
        }
        try {
            // The extension picks the decoder: a url ending in .gif is decoded as an animation,
            // and anything else as a still image at high priority with no fade. Any exception from
            // building the request is swallowed.
            if (url.endsWith(".gif")) {
                Glide.with(context).asGif()
                        .load(getHttpUrl(url))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(getHttpUrl(url))
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .into(imageView);
            }
        } catch (Exception e) {

        }
    }

    public static void showHeadImg(final Context context, String url, final ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        // An empty url shows the default head image directly; otherwise that image only appears if
        // the load fails.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(R.mipmap.head)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(getHttpUrl(url))
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .error(R.mipmap.head)
                    .into(imageView);
        }
    }

    public interface CbGetImg {

        void onGet(Bitmap bitmap);

    }

    /**
     * Loads the image as a Bitmap so the result can be handed to cbGetImg. imageView may be null,
     * but cbGetImg must not be, because it is called on every successful load.
     */
    public static void showImg(final Context context, String url, final ImageView imageView, final CbGetImg cbGetImg) {
        if (TextUtils.isEmpty(url)) return;
        if (!isValidContext(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(getHttpUrl(url))
                .placeholder(R.mipmap.mycenter_3)
                .error(R.mipmap.mycenter_3)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (null != imageView) {
                            imageView.setImageBitmap(bitmap);
                        }
                        cbGetImg.onGet(bitmap);
                    }
                });
    }

    public static void showImg(Context context, int resId, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    public static void showSDImg(Context context, String url, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.mycenter_3)
                .error(R.mipmap.mycenter_3)
                .into(imageView);
    }

    public static void showSDImg(Context context, int resId, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    public static void showFileImg(Context context, File file, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        Glide.with(context).load(file).into(imageView);
    }

    public static void showAllImg(final Context context, String url, final ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        Glide.with(context).load(url)
                .placeholder(R.mipmap.mycenter_3)
                .error(R.mipmap.mycenter_3)
                .into(imageView);
    }

    /**
     * Returns true for any non-null context that is not an Activity. isDestroyed only exists from
     * API 17, so on older devices a finishing Activity still passes.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String getHttpUrl(String src) {
        String result = src;
        if (!TextUtils.isEmpty(src)) {
            // Any string starting with http, which also covers https, is kept as it is; any other
            // string gets the base prefixed, so "/img/a.png" becomes the base followed by
            // "/img/a.png". Null and empty strings come back unchanged.
            if (!src.startsWith("http")) {
                result = "https://api.example" + src;
            }
        }
        return result;
    }
}
