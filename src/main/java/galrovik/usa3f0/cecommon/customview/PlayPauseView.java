/*
 * Draws a round button whose icon shows the play state and whose arc shows elapsed time out of
 * max. togglePlayState starts or pauses a run, and the time of earlier runs is banked in progress
 * while runStart marks the current run, so currentProgress adds the two. Starting a run posts
 * endTask for the time left; pausing and setMax cancel it. While playing, onDraw asks for another
 * frame every 50 ms so the arc keeps moving.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round play/pause button with a progress ring. setMax gives the clip length in milliseconds;
 * while playing, the ring fills with elapsed time and the button returns to "play" at the end.
 */
public class PlayPauseView extends View {

    public interface PlayStateListener {
        void onPlay();

        void onPause();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final Path path = new Path();
    private PlayStateListener playStateListener;
    private boolean playing;
    private int max;
    // Milliseconds played before the current run started.
    private long progress;
    /**
     * Uptime in milliseconds when the current run began; it is read only while playing is true.
     */
    private long runStart;
    // Clip finished: back to the start, showing "play".
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            playing = false;
            progress = 0;
            invalidate();
        }
    };

    public PlayPauseView(Context context) {
        super(context);
        init(context);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        // resolveAttribute returns false when the theme has no colorAccent, and then dark gray is
        // used for both the arc and the icon.
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : Color.DKGRAY;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, for example 6 px at density 2. The same width is used again in
        // onDraw to keep the ring inside the view.
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(color);
        iconPaint.setColor(color);
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setMax(int max) {
        // A new clip length starts over, showing "play".
        this.max = max;
        // A pending end from the old length would otherwise reset a run of the new clip at the
        // wrong time.
        removeCallbacks(endTask);
        playing = false;
        progress = 0;
        invalidate();
    }

    public void togglePlayState() {
        if (playing) {
            // Elapsed time is banked before playing is cleared, because currentProgress only adds
            // the running span while playing is true.
            progress = currentProgress();
            playing = false;
            removeCallbacks(endTask);
            if (playStateListener != null) {
                playStateListener.onPause();
            }
        } else {
            runStart = SystemClock.uptimeMillis();
            playing = true;
            // The delay is the time left, for example max 10000 and progress 4000 ends in 6000 ms.
            // Math.max keeps the delay at 0 when progress already reaches max.
            postDelayed(endTask, Math.max(0, max - progress));
            if (playStateListener != null) {
                playStateListener.onPlay();
            }
        }
        invalidate();
    }

    private long currentProgress() {
        // For example, with 3000 banked and a run started 1500 ms ago, this gives 4500.
        return playing ? progress + SystemClock.uptimeMillis() - runStart : progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamping keeps the sweep at or below a full circle when a frame is drawn after the end
        // but before endTask runs.
        long current = Math.min(currentProgress(), max);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke straddles the oval edge, so taking a full stroke width off the radius keeps
        // it inside the padded square.
        float radius = size / 2f - ringPaint.getStrokeWidth();
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ringRect, ringPaint);
        if (max > 0 && current > 0) {
            // The sweep starts at -90 degrees (the top) and runs clockwise. For example, 2500 of
            // 10000 sweeps 90 degrees.
            canvas.drawArc(ringRect, -90, 360f * current / max, false, progressPaint);
        }
        // The icon's half-height is half the ring radius.
        float icon = radius / 2f;
        if (playing) {
            float bar = icon / 2.5f;
            // The two bars are icon / 2.5 wide each, with their outer edges at 0.7 icon either
            // side of the centre.
            canvas.drawRect(cx - icon * 0.7f, cy - icon, cx - icon * 0.7f + bar, cy + icon, iconPaint);
            canvas.drawRect(cx + icon * 0.7f - bar, cy - icon, cx + icon * 0.7f, cy + icon, iconPaint);
            // This redraw loop lasts only while playing. The first draw after pausing or the end
            // takes the else branch and posts nothing.
            postInvalidateDelayed(50);
        } else {
            path.reset();
            // The triangle's back edge sits at -0.6 icon and its tip at +icon, so it points right.
            path.moveTo(cx - icon * 0.6f, cy - icon);
            path.lineTo(cx + icon, cy);
            path.lineTo(cx - icon * 0.6f, cy + icon);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }
}
