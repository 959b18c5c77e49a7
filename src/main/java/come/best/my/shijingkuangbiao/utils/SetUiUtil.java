/*
 * Shows a level badge image. The level arrives as a string and is matched exactly against "0"
 * through "59", and the matching dengjiN mipmap is passed with the ImageView to GlideUtil.showImg.
 * Every call makes exactly one showImg call, because any string that matches none of the literals,
 * including null, ends in the final branch with the dengji59 image.
 */
package come.best.my.shijingkuangbiao.utils;

import android.content.Context;
import android.widget.ImageView;

import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;

public class SetUiUtil {
    /**
     * Branches are tried top to bottom, but each literal is distinct, so at most one can match and
     * their order does not change the outcome. In the worst case sixty comparisons run before the
     * fallback. Nothing is returned, so the caller cannot tell whether the fallback was used.
     */
    public static void setDengJi(Context context, ImageView iv, String dengJi) {
        // The literal is the receiver of equals, so a null level fails every test instead of
        // throwing.
        if ("0".equals(dengJi)) {
            // Level 0 has its own image and is not treated as the fallback.
            GlideUtil.showImg(context, R.mipmap.dengji0, iv);
        } else if ("1".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji1, iv);
        } else if ("2".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji2, iv);
        } else if ("3".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji3, iv);
        } else if ("4".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji4, iv);
        }else if ("5".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji5, iv);
        } else if ("6".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji6, iv);
        } else if ("7".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji7, iv);
        } else if ("8".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji8, iv);
        } else if ("9".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji9, iv);
        }else if ("10".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji10, iv);
        }else if ("11".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji11, iv);
        } else if ("12".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji12, iv);
        } else if ("13".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji13, iv);
        } else if ("14".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji14, iv);
        } else if ("15".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji15, iv);
        }else if ("16".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji16, iv);
        }else if ("17".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji17, iv);
        } else if ("18".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji18, iv);
        } else if ("19".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji19, iv);
        } else if ("20".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji20, iv);
        } else if ("21".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji21, iv);
        }else if ("22".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji22, iv);
        }else if ("23".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji23, iv);
        } else if ("24".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji24, iv);
        } else if ("25".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji25, iv);
        } else if ("26".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji26, iv);
        } else if ("27".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji27, iv);
        }else if ("28".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji28, iv);
        }else if ("29".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji29, iv);
        } else if ("30".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji30, iv);
        } else if ("31".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji31, iv);
        } else if ("32".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji32, iv);
        }else if ("33".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji33, iv);
        } else if ("34".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji34, iv);
        } else if ("35".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji35, iv);
        } else if ("36".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji36, iv);
        }else if ("37".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji37, iv);
        } else if ("38".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji38, iv);
        } else if ("39".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji39, iv);
        }else if ("40".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji40, iv);
        }else if ("41".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji41, iv);
        } else if ("42".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji42, iv);
        } else if ("43".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji43, iv);
        } else if ("44".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji44, iv);
        } else if ("45".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji45, iv);
        }else if ("46".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji46, iv);
        }else if ("47".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji47, iv);
        } else if ("48".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji48, iv);
        } else if ("49".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji49, iv);
        } else if ("50".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji50, iv);
        } else if ("51".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji51, iv);
        }else if ("52".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji52, iv);
        }else if ("53".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji53, iv);
        } else if ("54".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji54, iv);
        } else if ("55".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji55, iv);
        } else if ("56".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji56, iv);
        }else if ("57".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji57, iv);
        } else if ("58".equals(dengJi)) {
            GlideUtil.showImg(context, R.mipmap.dengji58, iv);
        } else if ("59".equals(dengJi)){
            GlideUtil.showImg(context, R.mipmap.dengji59, iv);
        }else {
            // A new level needs its own branch above this else and a matching mipmap resource;
            // without both, it keeps showing dengji59.
            GlideUtil.showImg(context, R.mipmap.dengji59, iv);
        }
    }
}
