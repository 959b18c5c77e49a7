/*
 * Application subclass that exposes itself as a static singleton once created and leaves SDK and
 * app setup to an explicit myInit call. myInit turns on logging and turns off P2P in the video
 * intercom SDK before initializing it. It then sets up the HTTP client, the file root path, the
 * user and app-config helpers, the crash handler, a text-to-speech helper whose callbacks only
 * log, and the ad manager. MultiDex is installed in attachBaseContext, before onCreate runs.
 */
package come.best.my.shijingkuangbiao;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.tauth.Tencent;
import com.videogo.openapi.EZOpenSDK;

import come.best.my.common.CommonAppContext;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.http.HttpClient;
import come.best.my.common.utils.CrashHandler;
import come.best.my.common.utils.FileUtilMy;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.utils.TTAdManagerHolder;
import come.best.my.shijingkuangbiao.utils.TTsUtil;

public class AppContext extends CommonAppContext {
    private static AppContext instance;

    /**
     * Returns null until onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Call this only after onCreate, because TTAdManagerHolder.init receives the instance field,
     * which is null before then.
     */
    public void myInit() {
        //视频对讲
        {
            //是否开启日志
            EZOpenSDK.showSDKLog(true);
            /**
             * 设置是否启用P2P模式
             * @param enable true:启用P2P模式 false:禁用P2P模式
             */
            EZOpenSDK.enableP2P(false);
            /**
             * 初始化
             *
             * @param application 程序上下文
             * @param appKey      开发者申请的appKey
             */
            EZOpenSDK.initLib(this, "YOUR_EZVIZ_APP_KEY");
        }
        HttpClient.getInstance().init();
        FileUtilMy.getInstance().createRootPath();
        UserUtil.initUserUtil();
        AppConfigUtil.getInstance().initAppConfigUtil();
        CrashHandler.getInstance().init(getApplicationContext());
        TTsUtil.getInstance(new TTsUtil.TTSUtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                Log.e("TTS", "开始播放");
            }

            @Override
            public void onDone(String utteranceId) {
                Log.e("TTS", "播放完成");
            }

            @Override
            public void onError(String utteranceId) {
                Log.e("TTS", "播放出错");
            }
        }).init();

        Tencent.setIsPermissionGranted(true);
        TTAdManagerHolder.init(instance);
    }

    @Override
    public void Login() {

    }

    @Override
    public void Logout() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed this early, before onCreate, so that classes in the
        // secondary dex files can be loaded.
        MultiDex.install(this);
    }
}
