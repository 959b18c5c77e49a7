/*
 * Draws a speed gauge and animates its needle. udDataSpeed and clear both go through animateTo,
 * which stops any running animator and starts a new one from the current speed; each frame stores
 * the animated value in speed and invalidates, and onDraw derives the lit arc, the needle angle
 * and the number from that single field. closeAnimation stops it for good when the host goes away.
 */
package come.best.my.shijingkuangbiao.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Speed dial of the drive screen: a 240° arc scaled 0 to MAX_SPEED with a needle and the speed in
 * the middle. udDataSpeed swings the needle to a speed, clear swings it back to 0.
 */
public class DashboardView extends View {

    private static final int MAX_SPEED = 240;
    /**
     * Angles are in canvas degrees, clockwise from three o'clock: 150 is lower left, and 150 + 240
     * = 390, i.e. 30, lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * Speed the needle shows now; moves in steps while an animation runs.
     */
    private float speed = 0;
    /**
     * Null when idle; at most one animator runs, since each new animation first cancels the old
     * one.
     */
    private ValueAnimator animator;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(dp(4));
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(dp(1));
        needlePaint.setColor(Color.parseColor("#ff6a00"));
        needlePaint.setStrokeWidth(dp(2));
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * Animates the needle from where it is to the given speed (clamped to 0..MAX_SPEED).
     */
    public void udDataSpeed(int target) {
        // E.g. 300 becomes 240 and −5 becomes 0.
        animateTo(Math.max(0, Math.min(MAX_SPEED, target)));
    }

    /**
     * Animates the needle back to 0.
     */
    public void clear() {
        animateTo(0);
    }

    /**
     * Stops a running needle animation where it is; call when the screen goes away.
     */
    public void closeAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel so a cancelled animator cannot write speed
            // again; speed keeps the value it had.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(float target) {
        closeAnimation();
        // Starting from speed, not from 0, lets a new target interrupt a swing smoothly. A swing
        // from 0 to 120 lasts 1500 × 120 / 240 = 750 ms; an unchanged target gives duration 0.
        animator = ValueAnimator.ofFloat(speed, target);
        // Full scale takes 1.5 s; shorter swings take proportionally less.
        animator.setDuration((long) (1500 * Math.abs(target - speed) / MAX_SPEED));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                speed = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A view with no room inside its padding draws nothing.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pulled in by the full stroke width so the 4dp arc stays inside the square.
        float radius = size / 2 - arcPaint.getStrokeWidth();
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Background arc, then the part up to the current speed.
        arcPaint.setColor(Color.parseColor("#55ffffff"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Fraction of the sweep: speed 120 gives 240 × 120 / 240 = 120 degrees, so the needle
        // points at 150 + 120 = 270, straight up.
        float angle = SWEEP_ANGLE * speed / MAX_SPEED;
        arcPaint.setColor(Color.parseColor("#3e97e6"));
        canvas.drawArc(arcRect, START_ANGLE, angle, false, arcPaint);

        // A tick every 20 units, the longer ones every 60.
        for (int v = 0; v <= MAX_SPEED; v += 20) {
            // Steps of 20 give 13 ticks from 0 to 240; 0, 60, 120, 180 and 240 get the longer 10dp
            // mark.
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * v / MAX_SPEED);
            float inner = radius - (v % 60 == 0 ? dp(10) : dp(6));
            float outer = radius - dp(3);
            canvas.drawLine(cx + (float) (inner * Math.cos(a)), cy + (float) (inner * Math.sin(a)),
                    cx + (float) (outer * Math.cos(a)), cy + (float) (outer * Math.sin(a)), tickPaint);
        }

        double needle = Math.toRadians(START_ANGLE + angle);
        float length = radius - dp(12);
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(needle)), cy + (float) (length * Math.sin(needle)), needlePaint);
        canvas.drawCircle(cx, cy, dp(3), needlePaint);

        // Text size and its baseline offset follow the dial size, so the number scales with the
        // view.
        textPaint.setTextSize(size / 6);
        // Truncated toward zero, so 119.7 shows as 119 mid-swing.
        canvas.drawText(String.valueOf((int) speed), cx, cy + size / 4, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
