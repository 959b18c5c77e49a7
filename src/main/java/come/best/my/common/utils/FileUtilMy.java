/*
 * Sets up and manages the app's cache folders on disk. createRootPath fills the static path
 * fields, creates the folders and empties the cache folder; the other helpers move, check and
 * delete files under them. The path fields start empty, so createRootPath must run before anything
 * reads them, and CommonAppContext.sInstance must already be set. The root is the external cache
 * dir when external storage is mounted, and the internal cache dir otherwise.
 */
package come.best.my.common.utils;

import android.os.Environment;

import come.best.my.common.CommonAppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtilMy {
    public static String SDPATH = "";// 应用缓存根目录
    public static String HUANCUN = "";//缓存路径
    public static String IMGPATH = "";// 图片下载存放路径
    public static String VIDEOPATH = "";// 视频下载存放路径
    public static String APKPATH = ""; // 下载apk目录

    private static FileUtilMy instance;

    public static FileUtilMy getInstance() {
        if (instance == null) {
            synchronized (FileUtilMy.class) {
                if (instance == null) {
                    instance = new FileUtilMy();
                }
            }
        }
        return instance;
    }

    private boolean isSdCardAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public void createRootPath() {
        if (isSdCardAvailable()) {
            SDPATH = CommonAppContext.sInstance.getApplicationContext().getExternalCacheDir().getPath();
        } else {
            SDPATH = CommonAppContext.sInstance.getApplicationContext().getCacheDir().getPath();
        }
        HUANCUN = SDPATH + "/huancun";
        // Unlike the other folders, the image folder sits under the shared external storage root
        // rather than under SDPATH.
        IMGPATH = Environment.getExternalStorageDirectory() + "/img";
        VIDEOPATH = SDPATH + "/video";
        APKPATH = SDPATH + "/apk";
        File file = new File(FileUtilMy.HUANCUN);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtilMy.IMGPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtilMy.VIDEOPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtilMy.APKPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each call clears everything inside the cache folder but keeps the folder itself.
        FileUtilMy.getInstance().deleteHuanCun();
    }

    /**
     * Moves a file by copying its bytes through file channels and then deleting the source. It
     * returns false if the source is missing or an IOException occurs, and otherwise returns the
     * result of deleting the source, so a file that was copied but not deleted still yields false.
     */
    public static boolean moveFile(File oldFile, File newFile) {
        boolean result = true;
        try {
            if (!oldFile.exists()) {
                return false;
            }
            try (FileInputStream fr = new FileInputStream(oldFile);
                 FileOutputStream fw = new FileOutputStream(newFile)) {
                FileChannel filein = fr.getChannel();
                FileChannel fileout = fw.getChannel();
                filein.transferTo(0, filein.size(), fileout);
            }
            result = oldFile.delete();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public boolean fileIsExists(String path) {

        try {
            File f = new File(path);

            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // -----删除文件
    public void delFile(String fileName) {
        // fileName is appended to SDPATH with no separator, so it must start with a slash; for
        // example "/apk/a.apk" gives SDPATH + "/apk/a.apk". Paths that are not files are ignored.
        File file = new File(SDPATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 删除缓存
     */
    public void deleteHuanCun() {
        File file = new File(HUANCUN);
        deleteAllFiles(file);

    }

    /**
     * 删除目录
     */
    public static void deleteAllFiles(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, so the recursive call
        // on a file below does nothing and only the delete runs. Subfolders are emptied before
        // they are deleted, because File.delete fails on a non-empty folder; dir itself is kept.
        File[] files = dir.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

}
