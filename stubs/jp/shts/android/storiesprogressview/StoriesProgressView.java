// Stand-in for StoriesProgressView (jp.shts.android.storiesprogressview): a row of bars, one per
// story. startStories fills the first bar over the story duration; when a bar is full the listener
// hears onNext and the next bar starts, and after the last bar it hears onComplete. pause and
// resume hold and continue the running bar; destroy stops it.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        /**
         * This stub never calls onPrev and has no skip or reverse; in the library, reverse() goes
         * back a story and reports onPrev, and skip() moves to the next story.
         */
        void onPrev();

        void onComplete();
    }

    private static final long FRAME_MS = 16;

    private final List<Bar> bars = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StoriesListener storiesListener;
    private long storyDuration = 2000;
    private int current = -1;
    /** Time already spent on the running bar before the last pause. */
    private long elapsedBeforePause;
    /** When the running bar was last started or resumed; -1 while paused or stopped. */
    private long runningSince = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (current < 0 || runningSince < 0) {
                return;
            }
            long elapsed = elapsedBeforePause + SystemClock.uptimeMillis() - runningSince;
            if (elapsed < storyDuration) {
                bars.get(current).setFraction((float) elapsed / storyDuration);
                handler.postDelayed(this, FRAME_MS);
                return;
            }
            bars.get(current).setFraction(1f);
            if (current + 1 < bars.size()) {
                startBar(current + 1);
                if (storiesListener != null) {
                    storiesListener.onNext();
                }
            } else {
                stop();
                if (storiesListener != null) {
                    storiesListener.onComplete();
                }
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        stop();
        removeAllViews();
        bars.clear();
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            Bar bar = new Bar(getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        storiesListener = listener;
    }

    public void startStories() {
        if (bars.isEmpty()) {
            return;
        }
        for (Bar bar : bars) {
            bar.setFraction(0f);
        }
        startBar(0);
    }

    public void pause() {
        if (current >= 0 && runningSince >= 0) {
            elapsedBeforePause += SystemClock.uptimeMillis() - runningSince;
            runningSince = -1;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (current >= 0 && runningSince < 0) {
            runningSince = SystemClock.uptimeMillis();
            handler.post(tick);
        }
    }

    public void destroy() {
        stop();
    }

    private void startBar(int index) {
        handler.removeCallbacks(tick);
        current = index;
        elapsedBeforePause = 0;
        runningSince = SystemClock.uptimeMillis();
        handler.postDelayed(tick, FRAME_MS);
    }

    private void stop() {
        handler.removeCallbacks(tick);
        current = -1;
        runningSince = -1;
        elapsedBeforePause = 0;
    }

    /** One story's bar: a pale track filled white from the left. */
    private static class Bar extends View {
        private final Paint trackPaint = new Paint();
        private final Paint fillPaint = new Paint();
        private float fraction;

        Bar(Context context) {
            super(context);
            trackPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            fillPaint.setColor(Color.WHITE);
        }

        void setFraction(float fraction) {
            this.fraction = fraction;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
            canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), fillPaint);
        }
    }
}
