/*
 * Speech-bubble drawable: a rounded rectangle with a small triangle sticking out of one side,
 * filled with mPaint. onBoundsChange rebuilds a single Path from the bounds, shrinking the body by
 * arrowsHeight on the arrow side and adding a triangle whose tip is rounded with a cubic curve.
 * Padding reported to the host view is the padding last set plus arrowsHeight on the arrow side,
 * which keeps content clear of the arrow. Setters that change geometry rebuild the path and
 * invalidate; setArrowsWidth and setCornerRadius only store the value, which takes effect on the
 * next bounds change.
 */
package come.best.my.shijingkuangbiao.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @对象描述：气泡样式
 */
public class ArrowsDrawable extends GradientDrawable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }

    /**
     * These equal the Gravity constants, and every position switch in this class branches on them.
     */
    public static final int TOP = Gravity.TOP;
    public static final int LEFT = Gravity.LEFT;
    public static final int BOTTOM = Gravity.BOTTOM;
    public static final int RIGHT = Gravity.RIGHT;

    @Position
    private int arrowsPosition = Gravity.BOTTOM;

    private Paint mPaint;

    /**
     * 圆角半径
     */
    private float mRadius = dp2px(12);

    /**
     * 箭头圆角半径
     */
    private float arrowsRadius = dp2px(2);

    /**
     * 箭头高度
     */
    private float arrowsHeight = dp2px(5);

    /**
     * 箭头宽度
     */
    private float arrowsWidth;

    /**
     * 箭头距离边框距离
     */
    private float arrowsPadding = mRadius + dp2px(10);

    /**
     * 画箭头的path
     */
    private Path mPath;

    /**
     * Stays null until setPadding first runs; while it is null, getPadding falls back to
     * GradientDrawable's own padding.
     */
    private Rect mPadding;

    /**
     * The raw padding last passed to setPadding, without the arrow height, kept so the padding can
     * be recomputed when the arrow side or height changes.
     */
    private int mTop;
    private int mLeft;
    private int mRight;
    private int mBottom;

    /**
     * arrowHeight is taken in pixels, unlike the dp-converted defaults, and no padding is set, so
     * getPadding defers to the superclass until setPadding is called.
     */
    public ArrowsDrawable(@Position int position, float arrowHeight) {
        super();
        this.arrowsPosition = position;
        this.arrowsHeight = arrowHeight;
        initPaint();
    }

    @Override
    public boolean getPadding(Rect padding) {
        if (mPadding != null) {
            padding.set(mPadding);
            return true;
        } else {
            return super.getPadding(padding);
        }
    }


    /**
     * 设置localPadding,可能绘制内容会多出一个三角.
     */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }


    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;

        if (mPadding == null) {
            mPadding = new Rect();
        }
        // 箭头所在一侧额外加上箭头高度
        switch (arrowsPosition) {
            case TOP:
                // The compound assignment narrows the float sum back to int, so a top of 8 with an
                // arrow height of 5.6 becomes 13.
                top += arrowsHeight;
                break;
            // BOTTOM shares the default branch, so an unknown position pads the bottom, matching
            // onBoundsChange, whose starting values already describe a bottom arrow.
            case BOTTOM:
            default:
                bottom += arrowsHeight;
                break;
            case LEFT:
                left += arrowsHeight;
                break;
            case RIGHT:
                right += arrowsHeight;
                break;
        }
        mPadding.set(left, top, right, bottom);
        invalidateSelf();
    }

    /**
     * The view is re-attached only when the side actually changed. An ImageView that already shows
     * a drawable gets this as its image; any other view gets it as its background.
     */
    public void setArrowsPosition(@Position int arrowsPosition, View view) {
        boolean positionChanged = arrowsPosition != this.arrowsPosition;
        setArrowsPosition(arrowsPosition);
        if (positionChanged && view != null) {
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                ((ImageView) view).setImageDrawable(this);
            } else {
                view.setBackground(this);
            }
        }
    }

    /**
     * 设置箭头位置的时候需要我们自己去配置padding
     */
    public void setArrowsPosition(@Position int arrowsPosition) {
        this.arrowsPosition = arrowsPosition;
        // Always goes through setPadding, so mPadding is created even if padding was never set,
        // and from then on getPadding reports at least the arrow height on the new side.
        setPadding(mLeft, mTop, mRight, mBottom);
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /**
     * 设置箭头的圆角半径,若没用,可以设置为0
     */
    public void setArrowsRadius(float arrowsRadius) {
        this.arrowsRadius = arrowsRadius;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /**
     * 箭头高度
     */
    public void setArrowsHeight(float arrowsHeight) {
        this.arrowsHeight = arrowsHeight;
        // Unlike setArrowsPosition, padding is only recomputed if it was set before, so mPadding
        // stays null otherwise.
        if (mPadding != null) {
            setPadding(mLeft, mTop, mRight, mBottom);
        }
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /**
     * 箭头宽度,不大于0时取箭头高度的两倍
     */
    public void setArrowsWidth(float arrowsWidth) {
        // Only stored: the path keeps the old width until onBoundsChange runs again.
        this.arrowsWidth = arrowsWidth;
    }

    /**
     * 箭头距离一边的距离
     */
    public void setArrowsPadding(float arrowsPadding) {
        this.arrowsPadding = arrowsPadding;
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1f);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPath = new Path();
    }

    /**
     * The initial values lay out a BOTTOM arrow. With bounds (0,0,200,100), arrowsHeight 10,
     * arrowsPadding 34 and width 20: start (34,90), first (54,90), tip (44,100), and the body
     * spans (0,0) to (200,90).
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = bounds.width();
        int height = bounds.height();

        float mArrowsWidth = getArrowsWidth();
        // The tip sits over the middle of the base.
        float arrowsWidthHalf = mArrowsWidth / 2;
        float startX = bounds.left + arrowsPadding;
        float startY = bounds.top + height - arrowsHeight;

        float firstX = startX + mArrowsWidth;
        float firstY = startY;

        float sencondX = startX + arrowsWidthHalf;
        float sencondY = startY + arrowsHeight;

        float bodyLeft = bounds.left;
        float bodyTop = bounds.top;

        float bodyRight = bodyLeft + width;
        float bodyBottom = bodyTop + height - arrowsHeight;

        // With the same numbers, TOP gives start (34,10), first (54,10), tip (44,0), body top 10;
        // RIGHT gives start (190,34), first (190,54), tip (200,44), body right 190; LEFT gives
        // start (10,34), first (10,54), tip (0,44), body left 10. For LEFT and RIGHT,
        // arrowsPadding is measured down from the top edge.
        switch (arrowsPosition) {
            case TOP:
                startX = bounds.left + arrowsPadding;
                startY = bounds.top + arrowsHeight;

                bodyLeft = bounds.left;
                bodyTop = bounds.top + arrowsHeight;

                bodyBottom = bodyTop + height - arrowsHeight;
                bodyRight = bodyLeft + width;

                firstX = startX + mArrowsWidth;
                firstY = startY;

                sencondX = startX + arrowsWidthHalf;
                sencondY = startY - arrowsHeight;
                break;
            case RIGHT:
                startX = bounds.left + width - arrowsHeight;
                startY = bounds.top + arrowsPadding;

                bodyLeft = bounds.left;
                bodyTop = bounds.top;

                bodyRight = bodyLeft + width - arrowsHeight;
                bodyBottom = bodyTop + height;

                firstX = startX;
                firstY = startY + mArrowsWidth;

                sencondX = startX + arrowsHeight;
                sencondY = (startY + arrowsWidthHalf);
                break;
            case LEFT:
                bodyLeft = bounds.left + arrowsHeight;
                bodyTop = bounds.top;

                bodyRight = bodyLeft + width - arrowsHeight;
                bodyBottom = bodyTop + height;

                startX = bodyLeft;
                startY = bounds.top + arrowsPadding;

                firstX = startX;
                firstY = startY + mArrowsWidth;

                sencondX = startX - arrowsHeight;
                sencondY = (startY + arrowsWidthHalf);
                break;
            default:
                // nothing to do
        }
        // The reset discards the previous triangle and rectangle; both shapes go into one path so
        // a single fill covers the bubble.
        mPath.reset();
        addTrianglePath(mPath, arrowsRadius, startX, startY, firstX, firstY, sencondX, sencondY);
        RectF rectF = new RectF(bodyLeft, bodyTop, bodyRight, bodyBottom);
        mPath.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints GradientDrawable's own shape first; the setColor override below
        // changes only mPaint, not that fill.
        super.draw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 根据我们提供的起点，拐点与终点画一个有弧度的Path
     */
    private void addTrianglePath(Path path, float radius, float startX, float startY, float firstX, float firstY, float secondX, float secondY) {

        // The outline runs along the base from start to first, then toward the tip until it is
        // radius short of it, curves around the tip to a point radius along the tip-to-start edge,
        // and close returns to start. With radius 0 both corner points equal the tip, so the tip
        // stays sharp.
        path.moveTo(startX, startY);
        // first line
        path.lineTo(firstX, firstY);
        float[] cornerEnd = getCornerCoordinateEnd(radius, firstX, firstY, secondX, secondY);
        path.lineTo(cornerEnd[0], cornerEnd[1]);
        float[] cornerStart = getCornerCoordinateStart(radius, secondX, secondY, startX, startY);
        // bezier
        path.cubicTo(cornerEnd[0], cornerEnd[1], secondX, secondY, cornerStart[0], cornerStart[1]);

        path.close();
    }


    /**
     * 获取拐点处的起始点(startToMiddle)
     */
    private float[] getCornerCoordinateStart(float radius, float startX, float startY, float endX, float endY) {
        double degree = getDegree(startX, startY, endX, endY);
        float[] coordinate = new float[2];
        // Moves radius from the tip along the tip-to-start direction; getCornerCoordinateEnd
        // instead steps radius back from the tip toward first.
        float middleX = (float) (startX + getRightSideFromDegree(degree, radius));
        float middleY = (float) (startY + getLeftSideFromDegree(degree, radius));
        coordinate[0] = middleX;
        coordinate[1] = middleY;

        return coordinate;
    }

    /**
     * 获取拐点处终点(middleToEnd).
     */
    private float[] getCornerCoordinateEnd(float radius, float startX, float startY, float endX, float endY) {
        double degree = getDegree(startX, startY, endX, endY);
        float[] coordinate = new float[2];
        float middleX = (float) (endX - getRightSideFromDegree(degree, radius));
        float middleY = (float) (endY - getLeftSideFromDegree(degree, radius));
        coordinate[0] = middleX;
        coordinate[1] = middleY;
        return coordinate;
    }

    /**
     * 得到startX,startY为顶点,endX,endY相对于水平方向所有直线的角度数
     */
    private double getDegree(float startX, float startY, float endX, float endY) {
        // Returns the direction from start to end in canvas coordinates (y grows downward), in
        // degrees. For example, (0,0) to (-10,10) gives atan(1)=45°, and because dx<0 and dy≥0 the
        // result is 180-45=135°, whose cos and sin point back along (-10,10). When the two points
        // coincide, the result is -90.
        double realDegree;
        float offSetX = endX - startX;
        float offSetY = endY - startY;

        if (Float.compare(offSetX, 0f) != 0) {
            double degree = Math.atan(Math.abs(offSetY / offSetX));
            if (Float.compare(offSetX, 0f) == 1) {
                // (0,PI/2] ->(1.5 * PI,2 * PI]
                realDegree = (Float.compare(offSetY, 0f) == 1 || Float.compare(offSetY, 0f) == 0) ? degree : (2 * Math.PI - degree);
            } else {
                // (-PI,-PI/2]->(0.5 * PI,PI]
                realDegree = (Float.compare(offSetY, 0f) == 1 || Float.compare(offSetY, 0f) == 0) ? (Math.PI - degree) : degree + Math.PI;
            }
        } else {
            // Y轴夹角是 PI/2或者 -PI/2
            realDegree = (Float.compare(offSetY, 0f) == 1) ? (0.5 * Math.PI) : (-0.5 * Math.PI);
        }
        return Math.toDegrees(realDegree);
    }

    /**
     * 右侧直角的边长 (cosα=右边/斜边)
     */
    private double getRightSideFromDegree(double degree, double hypotenuse) {
        return hypotenuse * Math.cos(Math.toRadians(degree));
    }

    /**
     * 左侧直角的边长(sinα=左边/斜边)
     */
    private double getLeftSideFromDegree(double degree, double hypotenuse) {
        return hypotenuse * Math.sin(Math.toRadians(degree));
    }

    @Override
    public void setColor(int color) {
        // The null check covers a call that arrives before initPaint has run in the constructor.
        if (mPaint != null) {
            mPaint.setColor(color);
        }
        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        // Does not call super and does not rebuild the path, so the new radius appears only after
        // the next bounds change.
        mRadius = radius;
    }

    public float getArrowsHeight() {
        return arrowsHeight;
    }

    public int getArrowsPosition() {
        return arrowsPosition;
    }

    public float getArrowsRadius() {
        return arrowsRadius;
    }

    public float getArrowsWidth() {
        // A width of zero or less falls back to twice the height, for example height 10 gives
        // width 20.
        if (arrowsWidth <= 0) {
            return (getArrowsHeight() * 2);
        }
        return arrowsWidth;
    }

    public float getRadius() {
        return mRadius;
    }

    public float getArrowsPadding() {
        return arrowsPadding;
    }

    /**
     * 箭头center到drawable的边框的实际距离
     */
    public float getArrowsCenterDistance() {
        // The int cast truncates even though the return type is float: padding 34.6 plus half of
        // width 20 gives 44.6, returned as 44.
        return (int) (getArrowsPadding() + (getArrowsWidth() / 2));
    }

    /**
     * Uses the system display density and rounds half up: 5dp at density 2.75 is 13.75, plus 0.5
     * gives 14.25, stored as 14.
     */
    private static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
