// Stand-in for the XPopup library's BottomPopupView: the layout at the bottom, dragged down to close.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        enableDrag = true;
        bottomPopupContainer = createContainer(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        popupContainer = bottomPopupContainer;
    }
}
