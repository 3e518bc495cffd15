/*
 * Keeps at most three child views built from a BaseAdapter, with the top card as the last child,
 * and advances through the adapter one card at a time. A drag on the top card or a swipeTopView*
 * call starts swipeOut. When that animation ends it removes the card, advances currentPosition,
 * refills the stack and notifies the SwipeStackListener. Adapter changes rebuild all cards but
 * wait in dataChanged while a card is leaving. setAdapter must come first, since reloadCards and
 * the animation end use adapter without a null check.
 */
package galrovik.usa3f0.cecommon.thirdparty.swipestack;

import android.animation.Animator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import galrovik.usa3f0.cecommon.thirdparty.swipestack.animation.LogHelper;

/**
 * Shows the next few adapter views as a stack of cards. The top card follows a horizontal drag
 * and is thrown off to the side it was dragged past a third of the width, otherwise it springs
 * back; swipeTopView* throw it off in code. Positions are adapter positions.
 */
public class SwipeStackView extends ViewGroup {

    /**
     * fillStack stops adding at this count; depths 0, 1 and 2 then scale to 1, 0.95 and 0.9.
     */
    private static final int STACK_SIZE = 3;
    /**
     * Milliseconds for a throw-off; a spring-back takes half of it, 150.
     */
    private static final int DURATION = 300;

    /** Touch feedback for the top card. */
    public interface SwipeProgressListener {
        void onSwipeStart(int position);

        /** progress runs from -1 (all the way left) to 1 (all the way right). */
        void onSwipeProgress(int position, float progress);

        void onSwipeEnd(int position);
    }

    public interface SwipeStackListener {
        /** The card at position has left the stack. */
        void onCardRemoved(int position);

        /** The card at position has become the top card. */
        void onCardEnter(int position);

        /** The last card has left and the adapter has no more. */
        void onAdapterEmpty();
    }

    private BaseAdapter adapter;
    private SwipeStackListener listener;
    private SwipeProgressListener swipeProgressListener;
    // Adapter position of the top card.
    private int currentPosition;
    /**
     * True from swipeOut until its animation ends; meanwhile it blocks touches, code swipes and
     * immediate reloads.
     */
    private boolean swipingOut;
    // Set when the data changes while a card is on its way out; the stack reloads after it.
    private boolean dataChanged;
    /**
     * Pixels a finger must move before a touch counts as a drag, taken from the system
     * configuration.
     */
    private final int touchSlop;
    /**
     * A reload during the throw-off would remove the leaving card mid-animation, so a change then
     * is only flagged and the animation end reloads.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (swipingOut) {
                dataChanged = true;
            } else {
                reloadCards();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation is treated like a change: the cards are rebuilt from the adapter's
            // current contents.
            onChanged();
        }
    };

    public SwipeStackView(Context context) {
        this(context, null);
    }

    public SwipeStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops the old adapter's changes from reloading cards taken from the
        // new one.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // A new adapter always starts from its first item.
        currentPosition = 0;
        reloadCards();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    public void setSwipeProgressListener(SwipeProgressListener listener) {
        this.swipeProgressListener = listener;
    }

    /** Throws the top card off to the right, as a like does. */
    public void swipeTopView() {
        swipeTopViewToRight();
    }

    public void swipeTopViewToLeft() {
        swipeInCode(false);
    }

    public void swipeTopViewToRight() {
        swipeInCode(true);
    }

    // A card already on its way out is not swiped again.
    private void swipeInCode(boolean toRight) {
        // With no children there is no top view to animate, so the call is ignored.
        if (swipingOut || getChildCount() == 0) {
            return;
        }
        int position = currentPosition;
        // A code swipe reports start, full progress of 1 or -1, then end, the same sequence a drag
        // produces.
        if (swipeProgressListener != null) {
            swipeProgressListener.onSwipeStart(position);
            swipeProgressListener.onSwipeProgress(position, toRight ? 1f : -1f);
            swipeProgressListener.onSwipeEnd(position);
        }
        swipeOut(toRight);
    }

    private View getTopView() {
        // Cards are added at index 0, so the top card is always the last child and is drawn above
        // the others.
        return getChildAt(getChildCount() - 1);
    }

    private void reloadCards() {
        removeAllViews();
        // After the adapter shrinks, the position is clamped to its count. Position 7 with 5 items
        // becomes 5, which leaves the stack empty instead of reading past the end.
        if (currentPosition > adapter.getCount()) {
            currentPosition = adapter.getCount();
        }
        fillStack();
    }

    // Adds cards under the existing ones until the stack is full or the adapter runs out.
    private void fillStack() {
        // Each new card is the next adapter position after the cards shown. With the top card at 4
        // and two cards present, position 6 is inserted at index 0 beneath them. getView always
        // receives null, so views are never recycled.
        while (getChildCount() < STACK_SIZE && currentPosition + getChildCount() < adapter.getCount()) {
            View card = adapter.getView(currentPosition + getChildCount(), null, this);
            addView(card, 0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            // depth is 0 for the last child (the top card) and grows toward index 0.
            int depth = getChildCount() - 1 - i;
            // Lower cards are slightly smaller, so their edges show under the top card.
            card.setScaleX(1f - 0.05f * depth);
            card.setScaleY(1f - 0.05f * depth);
            // Only the top card gets the drag listener, so lower cards take no touches from this
            // view.
            card.setOnTouchListener(depth == 0 ? dragListener : null);
        }
    }

    private void swipeOut(boolean toRight) {
        swipingOut = true;
        final View top = getTopView();
        // Captured now because currentPosition only advances when the animation ends.
        final int position = currentPosition;
        // One and a half widths carries the card well past the view's edge; a 1080 px view gives a
        // target of 1620 px.
        float distance = getWidth() * 1.5f;
        top.animate().translationX(toRight ? distance : -distance).rotation(toRight ? 30f : -30f)
                .setDuration(DURATION)
                .setListener(new LogHelper.AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the listener keeps a later animate() on the same view from
                        // running this end handler again.
                        top.animate().setListener(null);
                        removeView(top);
                        currentPosition = position + 1;
                        swipingOut = false;
                        // A change flagged during the animation is applied now as a full reload;
                        // otherwise only the freed slot is filled.
                        if (dataChanged) {
                            dataChanged = false;
                            reloadCards();
                        } else {
                            fillStack();
                        }
                        // Listeners are called after the refill, so they see the new top card.
                        // onCardEnter and onAdapterEmpty exclude each other: after position 4 of 5
                        // items leaves, currentPosition 5 is not below 5, so onAdapterEmpty fires.
                        if (listener != null) {
                            listener.onCardRemoved(position);
                            if (currentPosition < adapter.getCount()) {
                                listener.onCardEnter(currentPosition);
                            } else {
                                listener.onAdapterEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * One listener object serves every top card; its down coordinates and dragging flag carry
     * state between the events of one gesture.
     */
    private final OnTouchListener dragListener = new OnTouchListener() {
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While a card is leaving, touches are not consumed, so it cannot be dragged back.
            if (swipingOut) {
                return false;
            }
            // Raw screen coordinates stay steady while the card itself moves. On ACTION_DOWN these
            // offsets come from old values and are not used.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // Keeps scrolling parents from taking the gesture once the card has it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (swipeProgressListener != null) {
                        swipeProgressListener.onSwipeStart(currentPosition);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Small finger jitter still counts as a tap.
                    if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return true;
                    }
                    // Once past the slop, the gesture stays a drag even if the finger returns near
                    // its start.
                    dragging = true;
                    v.setTranslationX(dx);
                    v.setTranslationY(dy);
                    // Tilt grows with the offset; a drag of half the width tilts 7.5 degrees.
                    v.setRotation(15f * dx / getWidth());
                    if (swipeProgressListener != null) {
                        // Progress is dx over width clamped to -1..1, so 540 px on a 1080 px view
                        // gives 0.5.
                        swipeProgressListener.onSwipeProgress(currentPosition,
                                Math.max(-1f, Math.min(1f, dx / getWidth())));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Hands touch handling back to the parents.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (swipeProgressListener != null) {
                        swipeProgressListener.onSwipeEnd(currentPosition);
                    }
                    // The throw threshold is a third of the width, 360 px on a 1080 px view. A
                    // gesture that never passed the slop springs back whatever its dx.
                    if (dragging && Math.abs(dx) > getWidth() / 3f) {
                        swipeOut(dx > 0);
                    } else {
                        // The spring-back sets no listener, so a throw-off end handler cannot run
                        // on this short animation.
                        v.animate().translationX(0).translationY(0).rotation(0).setDuration(DURATION / 2)
                                .setListener(null);
                    }
                    return true;
            }
            // Other actions, such as extra pointers, are not consumed.
            return false;
        }
    };

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Cards added without layout params fill the view.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size it is given, whatever the spec mode. It then measures every
        // card against that size minus padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            LayoutParams lp = card.getLayoutParams();
            // getChildMeasureSpec applies each card's own width and height, so a MATCH_PARENT card
            // gets exactly the padded inner size.
            card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), padH, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), padV, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            // Every card is centred in the padded area, so stacked cards share one centre and the
            // depth scaling shrinks them around it.
            int left = getPaddingLeft() + (innerWidth - card.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + (innerHeight - card.getMeasuredHeight()) / 2;
            card.layout(left, top, left + card.getMeasuredWidth(), top + card.getMeasuredHeight());
        }
    }
}
