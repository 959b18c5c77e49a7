// Stand-in for the XPopup library's CenterPopupView: the layout centred over a dim background.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = createContainer(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        popupContainer = centerPopupContainer;
    }
}
