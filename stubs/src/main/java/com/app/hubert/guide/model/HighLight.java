// Stand-in for the NewbieGuide library's HighLight: a view left uncovered by a guide page.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public enum Shape {
        ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    public final int round;

    HighLight(View view, Shape shape, int round) {
        this.view = view;
        this.shape = shape;
        this.round = round;
    }
}
