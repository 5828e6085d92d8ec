// Stand-in for FloatingView's FloatingViewManager (jp.co.recruit_lifestyle.android.floatingview):
// puts views on the screen above other apps through the WindowManager (this needs the overlay
// permission), lets the user drag them, passes a tap on to the view's click listener, tells the
// listener where a drag ended, and takes the views off the window again.
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub adds no trash icon, never calls onFinishFloatingView and leaves a released view where
 * it was dropped, while the library offers a trash target that removes the views and moves a
 * released view to the screen edge.
 */
public class FloatingViewManager {

    public static class Options {
        /** How far, in pixels, the view sits in from the screen edge. */
        public int overMargin;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final List<View> views = new ArrayList<>();
    private final Rect safeInsetRect = new Rect();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The area kept clear of a display cutout; null means none. */
    public void setSafeInsetRect(Rect safeInsetRect) {
        if (safeInsetRect == null) {
            this.safeInsetRect.setEmpty();
        } else {
            this.safeInsetRect.set(safeInsetRect);
        }
    }

    public void addViewToWindow(View view, Options options) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = safeInsetRect.left + options.overMargin;
        params.y = safeInsetRect.top + options.overMargin;
        view.setOnTouchListener(new DragListener(params));
        windowManager.addView(view, params);
        views.add(view);
    }

    public void removeAllViewToWindow() {
        for (View view : views) {
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }

    private class DragListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams params;
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private int startX;
        private int startY;
        private float downRawX;
        private float downRawY;
        private boolean dragging;

        DragListener(WindowManager.LayoutParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = params.x;
                    startY = params.y;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        windowManager.updateViewLayout(v, params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        // isFinishing is always false here, as there is no trash to drop on; the
                        // library passes true when the view is released over its trash icon.
                        listener.onTouchFinished(false, params.x, params.y);
                    } else {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
