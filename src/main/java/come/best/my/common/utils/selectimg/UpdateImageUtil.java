/*
 * Picking runs through a headless PickFragment added to the activity, which opens the system
 * content picker. In its result, the fragment copies each picked URI into the cache folder as a
 * file and drops any that fail to copy. The files then upload one at a time. Each request's
 * onFinish starts the next one, so requests never overlap and the listener hears successes in pick
 * order.
 */
package come.best.my.common.utils.selectimg;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import come.best.my.common.bean.UploadBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.interfaces.OnUpdateImgListener;

/**
 * Picks images with the system picker and uploads each one to the upload route; the listener
 * gets one UploadBean per image, in the order picked.
 */
public class UpdateImageUtil {
    private static final String UPLOAD = "/api/common/upload";
    private static final String TAG = "UpdateImageUtil";
    /**
     * Holds no per-request state; each call passes its own files and listener along.
     */
    private static UpdateImageUtil instance;

    public static UpdateImageUtil getInstance() {
        if (instance == null) {
            instance = new UpdateImageUtil();
        }
        return instance;
    }

    /**
     * Up to max images.
     */
    public void startSelector(Context context, int max, OnUpdateImgListener listener) {
        // The context must be an Activity, or this cast throws ClassCastException.
        pick((Activity) context, max, listener);
    }

    /**
     * One image; the picked image is used as it is (no crop step).
     */
    public void startSelectorWithCrop(Activity activity, OnUpdateImgListener listener) {
        pick(activity, 1, listener);
    }

    private void pick(Activity activity, int max, OnUpdateImgListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.max = max;
        fragment.listener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw. The fragment's onCreate then opens the picker.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private void upload(final List<File> files, final int index, final OnUpdateImgListener listener) {
        // Ends the chain past the last file. An empty list uploads nothing, and the listener never
        // hears back.
        if (index >= files.size()) {
            return;
        }
        HttpClient.getInstance().upload(UPLOAD, files.get(index), new TradeHttpCallback<JsonBean<UploadBean>>() {
            @Override
            public void onSuccess(JsonBean<UploadBean> bean) {
                // A null listener still lets the chain run; results are simply not passed on.
                if (listener != null) {
                    listener.onSuccess(bean.getData(), bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With three files, file 1 starts only after file 0 finishes, and file 2 only
                // after file 1.
                upload(files, index + 1, listener);
            }
        });
    }

    /**
     * Copies a picked image into the cache folder so it can be sent as a file.
     */
    private static File copyToCache(Context context, Uri uri, int index) throws Exception {
        // The pick index in the name keeps files from one pick apart even within the same
        // millisecond. The .jpg suffix is fixed whatever type was picked.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the data.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams close even when the copy throws. The exception still reaches the
            // caller, which skips that image.
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * Headless fragment that opens the picker and receives its result.
     */
    public static class PickFragment extends Fragment {
        /**
         * Matched in onActivityResult so results meant for other requests are ignored.
         */
        private static final int REQUEST_PICK = 0x5a1;
        int max = 1;
        OnUpdateImgListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment re-created from saved state already has its picker open, so it does not
            // launch a second one.
            if (savedInstanceState != null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is offered only when more than one image may be picked.
            if (max > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Activity activity = getActivity();
            // The fragment removes itself before any other check, so it never outlives one pick,
            // whether the user picked or cancelled.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || activity == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            // A multi-select result arrives in ClipData, while a single pick may only fill
            // getData. The loop stops at max: five picked with max 3 keeps the first three.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<File> files = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                try {
                    // The index goes into the file name. A failed copy is logged and skipped, so
                    // files can end up shorter than uris.
                    files.add(copyToCache(activity, uris.get(i), i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UpdateImageUtil.getInstance().upload(files, 0, listener);
        }
    }
}
