// Stand-in for the NewbieGuide library's Controller: shows the pages one after another over the activity.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private final SharedPreferences sp;
    private ViewGroup content;
    private FrameLayout overlay;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    void show() {
        // Without alwaysShow, a label is shown until its guide has been removed once.
        if (!builder.alwaysShow && builder.label != null && sp.getBoolean(builder.label, false)) return;
        if (builder.guidePages.isEmpty()) return;
        content = builder.activity.findViewById(android.R.id.content);
        overlay = new GuideLayout(builder.activity);
        overlay.setClickable(true);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    private void showPage(int i) {
        index = i;
        final GuidePage page = builder.guidePages.get(i);
        overlay.removeAllViews();
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < builder.guidePages.size()) showPage(index + 1);
                else remove();
            }
        };
        overlay.setOnClickListener(page.everywhereCancelable ? next : null);
        overlay.setClickable(true);
        View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, false);
        overlay.addView(view);
        for (int id : page.clickToNextIds) {
            View v = view.findViewById(id);
            if (v != null) v.setOnClickListener(next);
        }
        overlay.invalidate();
        if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
    }

    public void remove() {
        if (overlay == null || overlay.getParent() == null) return;
        content.removeView(overlay);
        if (builder.label != null) sp.edit().putBoolean(builder.label, true).apply();
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    /** Dims the screen except for the current page's highlighted views. */
    private class GuideLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(0xB2000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            int[] me = new int[2];
            int[] at = new int[2];
            getLocationInWindow(me);
            for (HighLight h : builder.guidePages.get(index).highLights) {
                if (h.view == null) continue;
                h.view.getLocationInWindow(at);
                float l = at[0] - me[0], t = at[1] - me[1];
                // Every highlight is cut out as a rounded rectangle with the given corner radius.
                // The library also cuts circles, ovals and plain rectangles, chosen by the
                // highlight's shape.
                path.addRoundRect(new RectF(l, t, l + h.view.getWidth(), t + h.view.getHeight()),
                        h.round, h.round, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
