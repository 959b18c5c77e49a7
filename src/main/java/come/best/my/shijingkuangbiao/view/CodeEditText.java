/*
 * Turns an EditText into a four-box PIN field: the constructor hides the stock background and
 * cursor and limits input to four masked digits, onTextChanged pins the cursor to the end, redraws
 * and fires the listener when four digits are in, and onDraw paints the boxes and dots from the
 * current text length alone.
 */
package come.best.my.shijingkuangbiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Password field drawn as a row of boxes, one per digit, each typed digit shown as a dot. When the
 * last box is filled the listener gets the whole text and its length.
 */
public class CodeEditText extends EditText {

    /**
     * Number of boxes, which is also the maximum length.
     */
    private static final int FIGURES = 4;

    private OnTextFinishListener onTextFinishListener;
    /**
     * Paints and rect are made once and reused each frame; boxPaint's color is reset for every
     * box.
     */
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        // Long-press is off so no selection menu appears over the boxes.
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        boxPaint.setColor(Color.parseColor("#d8d8d8"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#222222"));
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Keeps the (invisible) cursor at the end, so typing and deleting act on the last box.
        if (getText() != null && getSelectionStart() != getText().length()) {
            setSelection(getText().length());
        }
        // The boxes depend on the text length, so every change needs a redraw.
        invalidate();
        // lengthAfter > 0 limits the call to edits that inserted text, so deleting never fires it.
        if (text.length() == FIGURES && lengthAfter > 0 && onTextFinishListener != null) {
            onTextFinishListener.onTextFinish(text, FIGURES);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes and dots replace the normal text drawing.
        float gap = dp(10);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example at density 1 with a content area 300 by 60: (300 − 30) / 4 = 67.5, capped by
        // the height to 60.
        float box = Math.min((width - gap * (FIGURES - 1)) / FIGURES, height);
        // Centers the row: 300 − 4 × 60 − 3 × 10 = 30 spare, so 15 on each side.
        float left = getPaddingLeft() + (width - box * FIGURES - gap * (FIGURES - 1)) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        int length = getText() == null ? 0 : getText().length();
        // A stroke straddles its path, so insetting by half the 1dp width keeps the outline inside
        // the box.
        float half = boxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < FIGURES; i++) {
            float x = left + i * (box + gap);
            rect.set(x + half, top + half, x + box - half, top + box - half);
            // Index length is the next box to fill, e.g. the third after two digits; when all four
            // are full none is highlighted.
            boxPaint.setColor(Color.parseColor(i == length ? "#3e97e6" : "#d8d8d8"));
            canvas.drawRoundRect(rect, dp(4), dp(4), boxPaint);
            if (i < length) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), dp(5), dotPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTextFinishListener {
        /**
         * @param text the entered text, all boxes filled
         * @param num  the number of boxes
         */
        void onTextFinish(CharSequence text, int num);
    }
}
