/*
 * File-backed string store. get returns one shared ACache per cache folder. put and getAsString
 * map a key to a file in that folder and write or read the whole value as UTF-8. Nothing expires,
 * and each put replaces the file's content. IO errors are printed and swallowed, so a failed put
 * gives the caller no sign and a failed read returns null.
 */
package come.best.my.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache: each key is one file in the app's cache folder "ACache".
 */
public class ACache {
    /**
     * Keyed by the absolute folder path, so calls made with any Context share one instance.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File cacheDir;

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Synchronized so two threads asking at the same time cannot create two instances.
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private File newFile(String key) {
        // The file name is the decimal hashCode of the key, so key "a" becomes file "97"; a null
        // key throws here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        File file = newFile(key);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file, then filled in a loop because one read may return
            // fewer bytes than asked. If the file turns out shorter, read returns -1, the loop
            // ends, and only the part read is decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
