/*
 * Writes a bitmap into the shared MediaStore image collection; a static helper that keeps no
 * state.
 */
package come.best.my.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Adds the bitmap to the system gallery as a new picture.
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        // The current time in milliseconds makes each title differ from the last, as long as saves
        // land in different milliseconds.
        String name = "img" + System.currentTimeMillis();
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, "");
    }
}
