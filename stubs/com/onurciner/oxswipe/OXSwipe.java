// Stand-in for OXSwipe (com.onurciner.oxswipe): a touch listener that tells a swipe left, right,
// up or down (by the larger of the two moves) and a tap (a touch that hardly moves).
package com.onurciner.oxswipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class OXSwipe implements View.OnTouchListener {
    private float downX;
    private float downY;

    public abstract void leftSwipe();

    public abstract void rightSwipe();

    public abstract void upSwipe();

    public abstract void downSwipe();

    public abstract void oneTouch();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    oneTouch();
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        leftSwipe();
                    } else {
                        rightSwipe();
                    }
                } else if (dy < 0) {
                    upSwipe();
                } else {
                    downSwipe();
                }
                return true;
            default:
                return true;
        }
    }
}
