// Stand-in for the NewbieGuide library's HighLight: a view left uncovered by a guide page.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public enum Shape {
        ROUND_RECTANGLE
    }

    public final View view;
    public final int round;

    HighLight(View view, int round) {
        this.view = view;
        this.round = round;
    }
}
