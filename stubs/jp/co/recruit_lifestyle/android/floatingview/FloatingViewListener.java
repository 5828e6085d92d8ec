// Stand-in for FloatingView's listener (jp.co.recruit_lifestyle.android.floatingview): told when
// the user lets go of a floating view and when the floating views are finished with.
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {
    void onFinishFloatingView();

    void onTouchFinished(boolean isFinishing, int x, int y);
}
