// Stand-in for plain-pie's PieView (az.plainpie): a round view that draws a percentage as a pie
// slice over a grey disc, with an inner circle carrying a text (the percentage by default).
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percentage;
    /** The share of the slice drawn, 0..1; PieAngleAnimation moves it, otherwise it is 1. */
    private float sweepFraction = 1f;
    private String innerText;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.LTGRAY);
        piePaint.setColor(Color.parseColor("#FF4081"));
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setInnerText(String text) {
        innerText = text;
        invalidate();
    }

    private String text() {
        return innerText != null ? innerText : Math.round(percentage) + "%";
    }

    /** Used by PieAngleAnimation. */
    public void setSweepFraction(float fraction) {
        sweepFraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        float clamped = Math.max(0f, Math.min(100f, percentage));
        canvas.drawArc(bounds, -90f, 360f * clamped / 100f * sweepFraction, true, piePaint);
        canvas.drawCircle(cx, cy, radius * 0.75f, innerPaint);
        textPaint.setTextSize(radius * 0.3f);
        // A longer text is made smaller to fit inside the inner circle.
        textPaint.setTextSize(Math.min(radius * 0.3f, radius * 0.3f * radius * 1.4f / Math.max(1f, textPaint.measureText(text()))));
        canvas.drawText(text(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
