/*
 * Keeps the icon in the right compound-drawable slot only while the field has both focus and text.
 * setDrawable recomputes this after every text change and every focus change, and leaves the other
 * three slots as they are. onTouchEvent treats a release over the right end as a tap on the icon.
 */
package come.best.my.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a delete icon at its right end while it has focus and text; tapping the icon
 * clears the text.
 */
public class EditTextWithDel extends EditText {
    /**
     * Also gives the width of the tap area measured in onTouchEvent.
     */
    private Drawable imgDel;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imgDel = getResources().getDrawable(android.R.drawable.ic_delete);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        // Sets the starting state: a field created with text but without focus shows no icon.
        setDrawable();
    }

    private void setDrawable() {
        // Slots 0 to 3 are left, top, right, bottom; only slot 2 is swapped.
        Drawable[] drawables = getCompoundDrawables();
        if (length() > 0 && hasFocus()) {
            // The icon is sized to its own intrinsic width, which is the same width the tap test
            // uses.
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], imgDel, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing; otherwise every touch goes to
        // EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A tap on the icon area (right padding plus icon width) clears the text.
            int right = getWidth() - getPaddingRight();
            // With width 600, right padding 20 and a 48 px icon, left is 532, so any release with
            // x from 532 to 600 clears the text.
            int left = right - imgDel.getIntrinsicWidth();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Clearing fires afterTextChanged, which removes the icon because length is now 0.
                // Returning true skips EditText's own handling of this release.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
