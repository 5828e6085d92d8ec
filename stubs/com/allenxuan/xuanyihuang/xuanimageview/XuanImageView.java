// Stand-in for XuanImageView (com.allenxuan.xuanyihuang.xuanimageview), a zoomable ImageView.
// Here it is a plain ImageView that keeps the one setting the app gives it: how long a
// double-tap zoom stays before it is undone (this stand-in does no zooming).
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XuanImageView extends ImageView {
    private int doubleTapScaleRunnableDelay;

    public XuanImageView(Context context) {
        super(context);
    }

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoubleTapScaleRunnableDelay(int delay) {
        doubleTapScaleRunnableDelay = delay;
    }
}
