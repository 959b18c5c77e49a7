/*
 * Wraps Android TextToSpeech in a lazily created singleton that reads Chinese text aloud, or reads
 * integers after turning them into Chinese numerals. init() creates the engine for the
 * "com.iflytek.speechcloud" engine package, sets the Chinese locale once startup succeeds, and
 * installs a progress listener that keeps speechOver in step with each utterance and forwards
 * every event to the caller's listener. speak(String) checks by reflection whether the engine
 * still has a service connection, and if not it shuts the engine down, rebuilds it and speaks once
 * the new engine is ready. speak(int) dereferences the engine directly, so init() must run before
 * it.
 */
package come.best.my.shijingkuangbiao.utils;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import come.best.my.shijingkuangbiao.AppContext;

import java.lang.reflect.Field;
import java.util.Locale;

public class TTsUtil {
    private static TTsUtil tTsUtil;

    /**
     * The listener is only stored on the first call, when the instance is created; later calls
     * return the existing instance and ignore their argument.
     */
    public static TTsUtil getInstance(TTSUtteranceProgressListener ttsUtteranceProgressListener) {
        if (tTsUtil == null) {
            synchronized (TTsUtil.class) {
                if (tTsUtil == null) {
                    tTsUtil = new TTsUtil(ttsUtteranceProgressListener);
                }
            }
        }
        return tTsUtil;
    }


    private TextToSpeech textToSpeech;
    /**
     * Starts true so the first numeric speak goes through; it is false from an utterance's onStart
     * until its onDone or onError.
     */
    private boolean speechOver = true;
    TTSUtteranceProgressListener ttsUtteranceProgressListener;

    public boolean isSpeechOver() {
        return speechOver;
    }

    public void setSpeechOver(boolean speechOver) {
        this.speechOver = speechOver;
    }

    private TTsUtil(TTSUtteranceProgressListener ttsUtteranceProgressListener) {
        this.ttsUtteranceProgressListener = ttsUtteranceProgressListener;
    }

    public void init() {
        // The status callback runs after construction returns, so the language is only set once
        // the engine reports SUCCESS; on failure only a log line is written.
        textToSpeech = new TextToSpeech(AppContext.getInstance(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.CHINA);
                if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE
                        && result != TextToSpeech.LANG_AVAILABLE) {
                    Log.e("TTS", "TTS暂时不支持这种语音的朗读！");
                }
            } else {
                Log.e("TTS", "TTS初始化失败！");
            }
        }, "com.iflytek.speechcloud");

        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                speechOver = false;
                if (ttsUtteranceProgressListener != null) {
                    ttsUtteranceProgressListener.onStart(s);
                }
            }

            @Override
            public void onDone(String s) {
                speechOver = true;
                if (ttsUtteranceProgressListener != null) {
                    ttsUtteranceProgressListener.onDone(s);
                }
            }

            @Override
            public void onError(String s) {
                speechOver = true;
                if (ttsUtteranceProgressListener != null) {
                    ttsUtteranceProgressListener.onError(s);
                }
            }
        });
    }

    public void speak(int txt) {
        // While an utterance is playing, numbers are dropped rather than queued, so readings never
        // pile up behind one another.
        if (speechOver == false) {
            return;
        }
        // Every utterance uses the same id "yuyin", so the listener cannot tell utterances apart
        // by id.
        textToSpeech.speak(int2chineseNum(txt), TextToSpeech.QUEUE_ADD, null, "yuyin");
    }

    public void speak(String txt) {
        Log.e("TTS", "TTS的speechOver==false");
        // Also false when textToSpeech is still null, so calling this before init() builds the
        // engine here instead of failing.
        if (ismServiceConnectionUsable(textToSpeech) == true) {
            textToSpeech.speak(txt, TextToSpeech.QUEUE_ADD, null, "yuyin");
        } else {
            shutdown();
            // The text is spoken inside the init callback because a freshly created engine cannot
            // speak before it is ready; if startup fails, the text is silently lost.
            textToSpeech = new TextToSpeech(AppContext.getInstance(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE
                            && result != TextToSpeech.LANG_AVAILABLE) {
                        Log.e("TTS", "TTS暂时不支持这种语音的朗读！");
                    }
                    //朗读
                    textToSpeech.speak(txt, TextToSpeech.QUEUE_ADD, null, "yuyin");
                } else {
                    Log.e("TTS", "TTS初始化失败！");
                }
            }, "com.iflytek.speechcloud");
            // The new engine needs the same listener as in init(), or speechOver would never
            // change again and speak(int) could stay blocked or unblocked for good.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    speechOver = false;
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onStart(s);
                    }
                }

                @Override
                public void onDone(String s) {
                    speechOver = true;
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onDone(s);
                    }
                }

                @Override
                public void onError(String s) {
                    speechOver = true;
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onError(s);
                    }
                }
            });
        }
    }

    //整数转中文数字
    public String int2chineseNum(int n) {
        //数字转换为中文出现的数字
        String[] num = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        //数字对应的位置单位
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String nums = "";
        int m = 0;
        // Digits are taken from the lowest up, each followed by its unit. For example 105 builds
        // "五", then "零十五", then "一百零十五", and the replacements below reduce it to "一百零五". Zero or
        // negative input skips the loop and returns an empty string.
        while (n > 0) {
            nums = num[n % 10] + units[m] + nums;
            n /= 10;
            m++;
        }//这里出来的结果中空处均用零占位
        //零[千百十] => 零
        nums = nums.replaceAll("零[千百十]", "零");
        //零+万 => 万
        nums = nums.replaceAll("零+万", "万");
        //零+亿 => 亿
        nums = nums.replaceAll("零+亿", "亿");
        //*亿 *万 同时出现 *亿零*万
        nums = nums.replaceAll("亿万", "亿零");
        //零+ => 零
        nums = nums.replaceAll("零+", "零");
        //末尾的零替换为""
        nums = nums.replaceAll("零$", "");
        return nums;
    }

    //判断TTS是否已经连接上
    public static boolean ismServiceConnectionUsable(TextToSpeech mTts) {
        // Reads the private mServiceConnection field of TextToSpeech; a null value there is taken
        // to mean the engine is not bound to its service.
        if (mTts == null) {
            return false;
        }
        //利用反射获取程序是否绑定和连接TTS服务
        //getDeclaredFields:  返回包含Field所有类(通过反射生成的Field实例)。（这些实例包含了该对象私有（private，protected，public）的所有成员s）
        Field[] fields = mTts.getClass().getDeclaredFields();
        // Defaults to usable, so if no field matches both the name and the type, or reading it
        // throws, the engine is treated as connected.
        boolean ismServiceConnectionUsable = true;
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            if (TextUtils.equals("mServiceConnection", fields[i].getName())
                    && TextUtils.equals("android.speech.tts.TextToSpeech$Connection", fields[i].getType().getName())) {
                try {
                    //获取到变量mServiceConnection，判断是否绑定服务
                    if (fields[i].get(mTts) == null) {
                        ismServiceConnectionUsable = false;
                        Log.e("TTS", "*******反射判断 TTS -> mServiceConnection == null*******");
                        //如果连接为空，表示TTS还没初始化成功
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ismServiceConnectionUsable;
    }

    /**
     * Receives the utterance events forwarded by both engine listeners, after speechOver has
     * already been updated.
     */
    public interface TTSUtteranceProgressListener {
        void onStart(String s);

        void onDone(String s);

        void onError(String s);
    }

    /**
     * The field keeps pointing at the shut-down engine; the next speak(String) relies on the
     * reflection check to notice this and rebuild it.
     */
    public void shutdown() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    /**
     * Halts current speech and clears the queue, but keeps the engine for later use.
     */
    public void stop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
