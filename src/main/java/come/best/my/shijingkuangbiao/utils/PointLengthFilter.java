/*
 * Input filter for a numeric text field. It accepts digits and a single decimal point, refuses
 * input that would push the value above MAX_VALUE, and caps the decimals at POINT_LENGTH.
 * Returning null keeps the typed text, while returning the replaced part of dest cancels the edit.
 */
package come.best.my.shijingkuangbiao.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//限制输入框小数点，并限制最大值
public class PointLengthFilter implements InputFilter {
    Pattern p;

    public PointLengthFilter(int max) {
        MAX_VALUE = max;
        p = Pattern.compile("[0-9]*");
    }
    private final int POINT_LENGTH = 2;//保留的位数
    private int MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String oldText = dest.toString();
        System.out.println(oldText);
        if ("".equals(source.toString())) {
            return null;
        }
        Matcher m = p.matcher(source);
        if (oldText.contains(".")) {
            if (!m.matches()) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!m.matches() && !".".equals(source.toString())) {
                return dest.subSequence(dstart, dend);
            }
        }
        if (!source.toString().equals("")) {
            // The source is appended to the end of the old text, so this check assumes typing at
            // the end. With a max of 100, "99" plus "9" gives 0999, which is over 100 and is
            // refused.
            if (Double.parseDouble("0" + oldText + source.toString()) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }else if (Double.parseDouble("0" + oldText + source.toString()) == MAX_VALUE){
                if(source.toString().equals(".")){
                    return dest.subSequence(dstart, dend);
                }
            }
        }
        if (oldText.contains(".")) {
            int index = oldText.indexOf(".");
            // With "1.23" and the cursor at 4, 4 minus the point index 1 is 3, which is above 2,
            // so a third decimal is refused.
            int len = dend - index;
            if (len > POINT_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }
        return null;
    }
}
