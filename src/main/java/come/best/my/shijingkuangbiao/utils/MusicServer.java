/*
 * Plays one raw resource at a time through a single static MediaPlayer. play releases any current
 * player via stop, then creates a new one, sets it to loop at 0.4 volume and starts it.
 */
package come.best.my.shijingkuangbiao.utils;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

public class MusicServer {
    private static MediaPlayer mp;

    public static void play(Context context, @RawRes int resId) {
        stop();
        mp = MediaPlayer.create(context,resId);
        mp.setLooping(true);//循环结束后重新播放
        mp.setVolume(0.4f,0.4f);
        mp.start();
    }

    public static void stop() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
}
