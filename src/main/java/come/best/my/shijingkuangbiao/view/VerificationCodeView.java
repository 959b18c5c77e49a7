/*
 * Builds a four-box code entry from plain views: the constructor adds a row of TextViews with a
 * transparent EditText over it, then hooks a TextWatcher that redraws the boxes through showBoxes
 * after every change and reports the code once it has four characters. setText and getText pass
 * through to the EditText, so code filled in from outside takes the same path as typing.
 */
package come.best.my.shijingkuangbiao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SMS code entry: a row of boxes showing the typed digits, fed by one transparent EditText laid
 * over them. When every box is filled the listener gets the code.
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * Number of boxes, which is also the maximum code length.
     */
    private static final int FIGURES = 4;

    private final EditText editText;
    /**
     * Filled once in the constructor; showBoxes relies on all FIGURES entries being set.
     */
    private final TextView[] boxes = new TextView[FIGURES];
    private OnInputListener onInputListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIGURES; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#222222"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Width 0 with weight 1 splits the row evenly; only boxes after the first get the 12dp
            // left gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(48), 1);
            if (i > 0) {
                lp.leftMargin = dp(12);
            }
            row.addView(box, lp);
            boxes[i] = box;
        }
        // Added first, so the EditText added after it lies on top and takes the taps.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The EditText covers the boxes and takes the taps and keys, but draws nothing itself.
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        // Same 48dp height as the boxes and no position rules, so both children sit at the top
        // left and overlap exactly.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showBoxes();
                // Fires on every change that leaves four characters, including setText with four
                // digits; the LengthFilter keeps the text from going past four.
                if (s.length() == FIGURES && onInputListener != null) {
                    onInputListener.onInputFinished(s.toString());
                }
            }
        });
        // Draws the empty state right away: four blank boxes with the first highlighted.
        showBoxes();
    }

    /**
     * Fills each box with its digit; the box waiting for the next digit gets the highlighted
     * border.
     */
    private void showBoxes() {
        String code = editText.getText().toString();
        for (int i = 0; i < FIGURES; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // A new drawable is built for every box on every change.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(6));
            // The index equal to the code length is the next box to fill; with four digits none is
            // highlighted.
            bg.setStroke(dp(1), Color.parseColor(i == code.length() ? "#3e97e6" : "#d8d8d8"));
            boxes[i].setBackground(bg);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // setText applies the filters too, so a longer text is cut to four and the selection index
        // stays within range.
        editText.setSelection(editText.getText().length());
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnInputListener {
        void onInputFinished(String code);
    }
}
