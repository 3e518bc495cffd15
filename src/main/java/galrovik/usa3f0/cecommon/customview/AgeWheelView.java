/*
 * One pixel offset, always kept between 0 and maxOffset(), drives the wheel. Dragging, flings,
 * snapping and setCurrentPosition all write it, and onDraw places every item relative to the
 * vertical centre from it. Touches go to a GestureDetector. Fling and snap animations run on an
 * OverScroller that computeScroll reads back into offset. Once the finger is up and no animation
 * runs, snap settles the offset on the nearest item, and the touching flag keeps it from fighting
 * the finger.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. The user drags or flings it; the item that comes to rest in the
 * middle row is the selected one.
 */
public class AgeWheelView extends View {

    /**
     * Sets the default height in rows and the distance over which items fade in onDraw.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Fixed at 40 dp, for example 120 px at density 3. Every position-to-offset conversion uses
     * it.
     */
    private int itemHeight;
    // Item i sits in the middle row when offset == i * itemHeight.
    private int offset;
    /**
     * True from the first touch until ACTION_UP or ACTION_CANCEL. While it is set, computeScroll
     * does not snap.
     */
    private boolean touching;

    public AgeWheelView(Context context) {
        super(context);
        init(context);
    }

    public AgeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AgeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling or snap lets the finger take over at the current
                // offset. Returning true is what makes the detector deliver the later scroll and
                // fling events.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so moving up shows later items.
                // The result is clamped: with 10 items of 120 px, an offset of 1070 plus 50 stops
                // at 1080.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // An upward fling has a negative velocity but must increase the offset, hence the
                // minus sign. The 0 and maxOffset() bounds stop the fling at the first and last
                // item.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // A shorter list pulls the offset back. For example, sitting on item 8 and then setting 3
        // items moves to item 2. There is no snap here, so an offset between items stays until the
        // next touch.
        offset = Math.min(offset, maxOffset());
        invalidate();
    }

    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        // Out-of-range positions are clamped: a negative position gives item 0, and a position
        // past the end gives the last item.
        offset = Math.max(0, Math.min(maxOffset(), position * itemHeight));
        invalidate();
    }

    public int getSelectedPosition() {
        // Rounds the offset to the nearest item. With itemHeight 120, offset 170 gives 1.42 and so
        // 1, while 180 gives 1.5 and so 2. An empty list gives 0 even though there is no item 0.
        return Math.max(0, Math.min(items.size() - 1, Math.round(offset / (float) itemHeight)));
    }

    private int maxOffset() {
        // An empty or one-item list gives 0, so the wheel cannot move.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for five rows unless the parent's spec forces something else; the width
        // takes the default.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Set before the detector sees the event, so an ACTION_UP already counts as released in
        // the check below.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        gestureDetector.onTouchEvent(event);
        // A drag released without a fling leaves the scroller finished, so it snaps now. After a
        // fling the scroller is still running, and computeScroll snaps once it ends.
        if (!touching && scroller.isFinished()) {
            snap();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Both fling and snap animations land here. The fling's bounds keep the offset in
            // range.
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (!touching && offset % itemHeight != 0) {
            snap();
        }
    }

    // Moves the wheel so the nearest item rests exactly in the middle row.
    private void snap() {
        int target = getSelectedPosition() * itemHeight;
        if (target != offset) {
            // Animates over 200 ms. For example, offset 170 with target 120 scrolls by -50.
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines, one row apart, frame the middle row that marks the selection.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // visual centre on y instead of its baseline.
        float textShift = (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < items.size(); i++) {
            // Item i is centred when offset is i * itemHeight, and each later item sits one row
            // lower.
            float y = centerY + i * itemHeight - offset;
            // Items more than a row outside the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Items fade out towards the top and bottom edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            // distance is 0 at the centre and 1 at 2.5 rows away. Text is black only within half a
            // row of the centre (a threshold of 0.5 / 2.5 = 0.2) and grey beyond.
            textPaint.setColor(distance < 0.5f / (VISIBLE_ITEMS / 2f) ? Color.BLACK : Color.GRAY);
            // Alpha falls from 255 at the centre to 76 at full distance, since 255 × 0.3 = 76.5 is
            // truncated.
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(items.get(i), centerX, y - textShift, textPaint);
        }
    }
}
